/*
 * Lets the user pick a place in three steps, from province to city to area, reading a SQLite file
 * under CityDatabaseLoader.dbDirectory, and returns the choice to the caller through setResult.
 * One adapter and one ListView serve all three levels. selectItem swaps adapter.cities and moves
 * currentLevel down a level, while onKeyDown moves it back up. The intent extra "target" sets
 * where the walk ends, so a value of 1 stops at the city. When AppConfig.locatedCity holds the
 * failure text, the header starts a location request with a 2000 ms timeout; otherwise it shows
 * the located city.
 */
package com.daldadex.jiuding.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldadex.jiuding.BaseApplication;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.db.CityDatabaseLoader;
import com.daldadex.jiuding.ui.base.BaseActivity;

/*****
 * 搜索城市
 */
public class CityActivity extends BaseActivity implements View.OnClickListener{

	private ListView cityList;
	private SQLiteDatabase database;
	private TextView chooseTitle;
	private TextView backButton;
	private SparseArray provinces;
	int currentLevel; //0,1,2 表示 省，城市，区域
	/**
	 * Level at which a pick ends the activity. It is read from the "target" extra with 2 as the
	 * default, and selectItem compares it with currentLevel only at level 1.
	 */
	private Integer targetLevel;
	
	com.daldadex.jiuding.model.Slot selectedProvince;
	com.daldadex.jiuding.model.Slot selectedCity;
	com.daldadex.jiuding.model.Slot selectedArea;
	CityListAdapter adapter;
	private Handler locationHandler = new Handler();
	private com.baidu.location.LocationClient mLocationClient;
	TextView curCityName;
	/**
	 * Posted 2000 ms after a location request starts; onStop removes it when it stops the client.
	 */
	private Runnable locationTimeout = new CityLocateRunnable(this); 
	@Override
	protected int getLayoutId() {
		return R.layout.city_list;
	}

	@Override
	protected void initViews() {
		cityList = (ListView)findViewById(R.id.city_list);
		chooseTitle = (TextView)findViewById(R.id.choose_prpt);
		curCityName = (TextView)findViewById(R.id.cur_city_name);
		backButton = (TextView)findViewById(R.id.back);
		mLocationClient = ((BaseApplication)getApplication()).locationClient;
	}

	@Override
	protected void initData() {
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		backButton.setOnClickListener(this);
		// Fills the province list before the located-city header is set.
		onReady();
		if("定位失败".equals(AppConfig.locatedCity)){
			curCityName.setText(R.string.city_locationing);
	        startLocation();
	        locationHandler.postDelayed(locationTimeout, 2000l);
		}else{
			curCityName.setText(AppConfig.locatedCity);
		}
	}

	@Override
	protected void onReady() {
		CityDatabaseLoader loader = new CityDatabaseLoader(this);
		loader.open();
		loader.close();
		// Opened directly by path, so this handle is separate from the loader's and is closed in
		// onDestroy.
		database = SQLiteDatabase.openOrCreateDatabase(CityDatabaseLoader.dbDirectory
				+ "/china_city_name_new.db", null);
		provinces = loadProvinces();
		setListAdapter(provinces);

		currentLevel = 0;
		targetLevel = getIntent().getIntExtra("target", 2);
	}

	private void setListAdapter(SparseArray provinces) {
		if (provinces != null) {
			adapter = new CityListAdapter(this, this, provinces);
			cityList.setAdapter(adapter);
		}
	}

	/**
	 * Maps each province code, narrowed to an int, to its label. A repeated code keeps the last
	 * row's label because SparseArray.put replaces the entry.
	 */
	private SparseArray loadProvinces() {
		SparseArray slots = new SparseArray();
		Cursor cursor = database.rawQuery("SELECT * FROM seashop_province", null);
		while (cursor.moveToNext()) {
			com.daldadex.jiuding.model.Slot slot = new com.daldadex.jiuding.model.Slot(cursor.getString(cursor
					.getColumnIndex("PROVINCE")), cursor.getLong(cursor
					.getColumnIndex("code")), 0);
			slots.put(slot.getId().intValue(), slot.getLabel());
		}
		cursor.close();
		return slots;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();

			break;
		default:
			break;
		}
	}

	/**
	 * Sends a synthetic back-key press through onKeyDown, so the on-screen back view and the
	 * hardware key share the same level logic.
	 */
	private void goBack() {
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Moves one level down per pick. With target 2, a province at level 0 loads its cities and
	 * sets level 1, a city loads its areas and sets level 2, and an area returns the names and
	 * codes of all three. With target 1, picking a city returns only cityName.
	 */
	void selectItem(com.daldadex.jiuding.model.Slot item) {
		if (currentLevel == 0) {
			chooseTitle.setText(item.getLabel());
			adapter.cities = loadCities(item.getId());
			adapter.notifyDataSetChanged();
			selectedProvince = item;
			currentLevel = 1;
		} else if (currentLevel == 1) {
			chooseTitle.setText(item.getLabel());
			if (targetLevel == currentLevel) {
				Intent data = new Intent();
				data.putExtra("cityName", item.getLabel());
				setResult(RESULT_OK, data);
				finish();
			} else {
				adapter.cities = loadAreas(item.getId());
				adapter.notifyDataSetChanged();
				selectedCity = item;
				currentLevel = 2;
			}
		} else {
			selectedArea = item;

			// selectedArea is this same item, so areaName and areaCode come from one Slot.
			Intent data = new Intent();
			data.putExtra("provinceName", selectedProvince.getLabel());
			data.putExtra("provinceCode", selectedProvince.getId());
			data.putExtra("cityName", selectedCity.getLabel());
			data.putExtra("cityCode", selectedCity.getId());
			data.putExtra("areaName", item.getLabel());
			data.putExtra("areaCode", selectedArea.getId());
			setResult(RESULT_OK, data);
			finish();
		}
	}

	/**
	 * Follows the loadProvinces pattern but filters by the parent province code, passed as a
	 * string bind argument; loadAreas does the same with the city code.
	 */
	private SparseArray loadCities(Long id) {
		SparseArray slots = new SparseArray();
		Cursor cursor = database.rawQuery("SELECT * FROM city where provincecode=?",
				new String[] { id + "" });
		while (cursor.moveToNext()) {
			com.daldadex.jiuding.model.Slot slot = new com.daldadex.jiuding.model.Slot(cursor.getString(cursor
					.getColumnIndex("name")), cursor.getLong(cursor
					.getColumnIndex("code")), 1);
			slots.put(slot.getId().intValue(), slot.getLabel());
		}
		cursor.close();
		return slots;
	}

	private SparseArray loadAreas(Long id) {
		SparseArray areas = new SparseArray();
		Cursor cursor = database.rawQuery("SELECT * FROM area where citycode=? ",
				new String[] { id + "" });
		while (cursor.moveToNext()) {
			com.daldadex.jiuding.model.Slot slot = new com.daldadex.jiuding.model.Slot(cursor.getString(cursor
					.getColumnIndex("name")), cursor.getLong(cursor
					.getColumnIndex("code")), 2);
			areas.put(slot.getId().intValue(), slot.getLabel());
		}
		cursor.close();
		return areas;
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Resetting to 0 and then re-selecting the stored province reloads its cities and
			// leaves currentLevel at 1.
			if (currentLevel == 2) {
				currentLevel = 0;
				selectItem(selectedProvince);
			} else if (currentLevel == 1) {
				currentLevel = 0;
				adapter.cities = provinces;
				chooseTitle.setText(getResources().getString(
						R.string.by_province));
				adapter.notifyDataSetChanged();
			} else {
				// At the province level, back closes the activity without setting a result here.
				finish();
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		// The back key is consumed at every level; other keys go to super.
		return true;
	}

	private void startLocation() {
		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.a(true);
		option.b(true);
		option.c(true);
		option.f(true);
		option.g(false);
		option.d(true);
		option.e(true);
		option.d(true);
		option.e(true);
		mLocationClient.setLocOption(option);
		System.out.println();
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	@Override
	protected void onStop() {
		
		// Removing the callback stops the timeout from firing after the screen has stopped.
		mLocationClient.stop();
		locationHandler.removeCallbacks(locationTimeout);
		super.onStop();
	}

}
