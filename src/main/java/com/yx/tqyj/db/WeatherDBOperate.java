/*
 * Wraps the LitePal database and a cached city list behind one process-wide instance. The
 * constructor opens the database once; getCityBeans parses the bundled city.json asset with Gson
 * and keeps the result in cityBeans. The remaining methods save, update, delete, list and count
 * CityManage rows by id or by the showCityName, cityName and location columns.
 */
package com.yx.tqyj.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class WeatherDBOperate {
	private static WeatherDBOperate mWeatherDBOperate = null;
	public List<CityBean> cityBeans = null;
	
	public static WeatherDBOperate getInstance() {
		// The instance is created lazily under a class lock, so concurrent first calls still share
		// one object.
		synchronized (WeatherDBOperate.class) {
			if (mWeatherDBOperate == null) {
				mWeatherDBOperate = new WeatherDBOperate();
			}
		}
		return mWeatherDBOperate;
	}
	
	
	
	private WeatherDBOperate() {
		// Opens or creates the LitePal database before any query runs.
		Connector.getDatabase();
	}
	
	
	
	public List<CityBean> getCityBeans(Context context){
		// The asset is parsed again whenever the cached list is reported empty, so a city.json
		// that yields an empty list is re-read on each call.
		if (DataUtils.isListEmpty(cityBeans)) {
			Gson gson = new Gson();
			String cityJson = StringUtil.getAssetsString(context, "city.json");
			Type type = new TypeToken<List<CityBean>>() {
			}.getType();
			cityBeans = gson.fromJson(cityJson, type);
		}
		return cityBeans;
	}
	
	
	public boolean saveCityManage(CityManage cityManage) {
		if (cityManage != null) {
			return cityManage.save();
		}
		return false;
	}
	
	public void updateCityManage(CityManage cityManage) {
		if (cityManage != null) {
			// Updates the row whose id equals this object's id.
			cityManage.update(cityManage.getId());
		}
	}
	
	public void updateCityManage(CityManage cityManage,String cityName) {
		if (cityManage != null) {
			// Writes this object's values into every row whose showCityName equals cityName, not
			// only the row with this object's id.
			cityManage.updateAll("showCityName = ?", cityName);
		}
	}
	
	
	public List<CityManage> loadCityManages(){
		return LitePal.findAll(CityManage.class);
	}
	
	public void deleteCityManage(CityManage cityManage) {
		if (cityManage != null) {
			LitePal.delete(CityManage.class, cityManage.getId());
		}
	}
	
	public int queryCityManage(String showCityName) {
		// Returns 0 when no row matches.
		return LitePal.where("showCityName = ?",showCityName).count(CityManage.class);
	}
	public int searchCityManage(String cityName) {
		return LitePal.where("cityName = ?", cityName).count(CityManage.class);
	}
	
	
	public ArrayList<CityManage> queryLocationCityManager(String location){
		return (ArrayList<CityManage>) LitePal.where("location = ?", location).find(CityManage.class);
	}
	
	public int queryLocationCount(String location){
		return LitePal.where("location = ?", location).count(CityManage.class);
	}
	
	public int queryCityManage(){
		return LitePal.count(CityManage.class);
	}
	
}
