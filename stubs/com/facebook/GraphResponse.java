// Stand-in for the Facebook SDK: the response of a Graph request.
package com.facebook;

/**
 * Carries no error or JSON, unlike the SDK's response.
 */
public class GraphResponse {
}
