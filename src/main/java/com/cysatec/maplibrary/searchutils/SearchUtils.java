/*
 * Singleton that owns one PoiSearch and acts as its result listener, so every search started by
 * getSearch is answered through onGetPoiResult. onGetPoiResult forwards the POI list to the
 * current OnSearchListener. There is only one listener slot: a later setOnSearchListener replaces
 * the earlier listener, and results of searches still running go to the new one.
 */
package com.cysatec.maplibrary.searchutils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

/**
 * 按城市和关键字用百度地图检索地点，分页取结果，交给 OnSearchListener；全局一份。
 */
public class SearchUtils implements OnGetPoiSearchResultListener {

    public interface OnSearchListener {
        /** 地点检索的结果（没找到时为空列表或 null） */
        void onPoiResult(List<PoiInfo> result);

        /** 输入提示的结果 */
        void onSuggestResult(List<SuggestionResult.SuggestionInfo> result);
    }

    private static SearchUtils instance;

    private final PoiSearch poiSearch;
    /**
     * Holds at most one listener; while it is null, results are dropped.
     */
    private OnSearchListener onSearchListener;

    private SearchUtils() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    public static synchronized SearchUtils getInstance() {
        if (instance == null) {
            instance = new SearchUtils();
        }
        return instance;
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * 在 city 中检索 keyword，每页 pageCapacity 条，page 从 1 开始（百度的页码从 0 开始）。
     */
    public void getSearch(String city, String keyword, int pageCapacity, int page) {
        // Converts the 1-based page to Baidu's 0-based page and clamps it at 0 from below. Page 3
        // asks for Baidu page 2, and pages 1 and 0 both ask for page 0.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageCapacity(pageCapacity)
                .pageNum(Math.max(0, page - 1)));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (onSearchListener != null) {
            // A null result is passed on as null rather than as an empty list.
            onSearchListener.onPoiResult(result == null ? null : result.getAllPoi());
        }
    }
}
