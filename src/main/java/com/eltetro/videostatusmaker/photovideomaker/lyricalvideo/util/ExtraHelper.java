/*
 * Holds string fragments in a lazily created shared instance and joins several of them, with
 * fragments from Helper, into a base URL. Each field has a plain getter and setter. Because
 * getBaseUrl reads the current fields on every call, a setter changes the URL built afterwards.
 */
package com.eltetro.videostatusmaker.photovideomaker.lyricalvideo.util;

public class ExtraHelper {
    /**
     * Public and mutable, so any code can replace or clear it; getHelper builds a new instance
     * whenever it is null.
     */
    public static ExtraHelper exthelper=null;
    String domainName="stat";
    String slash="/";
    String searchVideoNameListPage="SerachVideoNameList.php";
    String paymentListPage="PaymentList.php";
    String dot =".";
    String schemeTail="ps:";
    String viewVideoListPage="ViewVideoList.php";
    String favVideoListPage="FavVideoList.php";
    String searchPage="Serach.php";

    public static ExtraHelper getHelper(){
        if (exthelper==null){
            exthelper = new ExtraHelper();
        }
        return exthelper;
    }

    public String getAsderrf1() {
        return domainName;
    }

    // Assembles the API base URL from the fragments held here and in Helper
    public String getBaseUrl(){
        // Order: Helper's protocol, schemeTail, slash twice, Helper's wwwPart three times, dot,
        // domainName, Helper's domainPart, dot, Helper's topLevelDomain, slash. Nothing is
        // inserted between the pieces, so each fragment must carry its own punctuation.
        return Helper.getHelper().getAsdaddd()+getGfdgfgdf()+getFdgdgf()+getFdgdgf()+Helper.getHelper().getAsdaaddasda()+Helper.getHelper().getAsdaaddasda()+Helper.getHelper().getAsdaaddasda()+getGddefsd3()+getAsderrf1()+Helper.getHelper().getDasdada2()+getGddefsd3()+Helper.getHelper().getGddefsd4()+getFdgdgf();
    }

    public String getFdgdgf() {
        return slash;
    }

    /**
     * The page-name fields are not used by getBaseUrl; they are returned only through their
     * getters.
     */
    public String getFdsdsfsf() {
        return searchVideoNameListPage;
    }

    public String getFdsfdsf() {
        return paymentListPage;
    }

    public String getGddefsd3() {
        return dot;
    }

    public String getGfdgfgdf() {
        return schemeTail;
    }

    public String getGhjgjghj() {
        return viewVideoListPage;
    }

    public String getHgjgjghj() {
        return favVideoListPage;
    }

    public String getTerterert() {
        return searchPage;
    }

    public void setAsderrf1(String domainName) {
        this.domainName = domainName;
    }

    public void setFdgdgf(String slash) {
        this.slash = slash;
    }

    public void setFdsdsfsf(String searchVideoNameListPage) {
        this.searchVideoNameListPage = searchVideoNameListPage;
    }

    public void setFdsfdsf(String paymentListPage) {
        this.paymentListPage = paymentListPage;
    }

    public void setGddefsd3(String dot) {
        this.dot = dot;
    }

    public void setGfdgfgdf(String schemeTail) {
        this.schemeTail = schemeTail;
    }

    public void setGhjgjghj(String viewVideoListPage) {
        this.viewVideoListPage = viewVideoListPage;
    }

    public void setHgjgjghj(String favVideoListPage) {
        this.favVideoListPage = favVideoListPage;
    }

    public void setTerterert(String searchPage) {
        this.searchPage = searchPage;
    }
}
