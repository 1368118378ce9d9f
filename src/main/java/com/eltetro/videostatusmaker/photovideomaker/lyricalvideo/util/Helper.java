/*
 * Stores URL fragments and page names in a shared, lazily created instance. ExtraHelper.getBaseUrl
 * reads it through the protocol, wwwPart, domainPart and topLevelDomain getters. Each field has a
 * plain getter and setter, so changing a fragment alters the next base URL built, and setHelper
 * can swap the whole instance.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util;

public class Helper {
    public static Helper helper=null;
    String protocol="htt";
    String domainPart="usapp";
    String topLevelDomain="example";
    String viewVideoPage="ViewVideo.php";
    String wwwPart="w";
    String updateLoginDetailPage="UpdateLoginDetail.php";
    String loginRegisterPage="LoginRegister.php";
    String apiPrefix="Api";
    String likeVideoPage="LikeVideo.php";
    String favVideoPage="FavVideo.php";

    public static Helper getHelper(){
        if (helper==null){
            helper=new Helper();
        }
        return helper;
    }

    /**
     * Replaces the shared instance; passing null makes the next getHelper call create a fresh one
     * with the default fragments.
     */
    public static void setHelper(Helper helper) {
        Helper.helper = helper;
    }

    /**
     * ExtraHelper.getBaseUrl appends this value three times in a row, so a change here is repeated
     * three times in the URL.
     */
    public String getAsdaaddasda() {
        return wwwPart;
    }

    /**
     * Used as the first fragment of the base URL, ahead of ExtraHelper's schemeTail.
     */
    public String getAsdaddd() {
        return protocol;
    }

    public String getDasdada2() {
        return domainPart;
    }

    public String getErwsdxcv() {
        return viewVideoPage;
    }

    public String getFsdfdsf() {
        return updateLoginDetailPage;
    }

    public String getFsfsfsd() {
        return loginRegisterPage;
    }

    /**
     * Appended just before the final slash of the base URL.
     */
    public String getGddefsd4() {
        return topLevelDomain;
    }

    public String getGddefsdasadsadad4() {
        return apiPrefix;
    }

    public String getJghjgjh() {
        return likeVideoPage;
    }

    public String getTryyb() {
        return favVideoPage;
    }

    public void setAsdaaddasda(String wwwPart) {
        this.wwwPart = wwwPart;
    }

    public void setAsdaddd(String protocol) {
        this.protocol = protocol;
    }

    public void setDasdada2(String domainPart) {
        this.domainPart = domainPart;
    }

    public void setErwsdxcv(String viewVideoPage) {
        this.viewVideoPage = viewVideoPage;
    }

    public void setFsdfdsf(String updateLoginDetailPage) {
        this.updateLoginDetailPage = updateLoginDetailPage;
    }

    public void setFsfsfsd(String loginRegisterPage) {
        this.loginRegisterPage = loginRegisterPage;
    }

    public void setGddefsd4(String topLevelDomain) {
        this.topLevelDomain = topLevelDomain;
    }

    public void setGddefsdasadsadad4(String apiPrefix) {
        this.apiPrefix = apiPrefix;
    }

    public void setJghjgjh(String likeVideoPage) {
        this.likeVideoPage = likeVideoPage;
    }

    public void setTryyb(String favVideoPage) {
        this.favVideoPage = favVideoPage;
    }
}
