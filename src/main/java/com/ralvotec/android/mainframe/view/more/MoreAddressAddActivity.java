/*
 * Form for adding a new receipt address or editing the one passed in the data extra. Province,
 * city and area are picked from a local area database shown in a dialog. submit checks the fields
 * and then posts to the add or modify endpoint, with replies going to AddressAddCallback or
 * AddressEditCallback. The chosen region names and ids are kept in package-visible fields that the
 * helper classes receiving this activity can reach.
 */
package com.ralvotec.android.mainframe.view.more;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvotec.android.R;
import com.ralvotec.android.db.AreaDatabaseManager;
import com.ralvotec.android.https.HttpHelper;
import com.ralvotec.android.https.RequestParams;
import com.ralvotec.android.mainframe.adapter.AreaAdapter;
import com.ralvotec.android.mainframe.util.PhoneUtils;
import com.ralvotec.android.mainframe.util.Utils;
import com.ralvotec.android.widgets.EditTextWatcher;
import com.ralvotec.common.dto.account.UserReceiptAddressBoDto;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加地址
 */
public class MoreAddressAddActivity extends Activity implements View.OnClickListener {

	private TextView titleText;
	private TextView saveButton;
	private RelativeLayout defaultAddressLayout;
	private EditText nameEdit;
	private EditText phoneEdit;
	EditText addressEdit;
	ImageView defaultImage;

	Dialog areaDialog;
	public Dialog loadingDialog;
	TextView areasView;

	// 地区数据库
	private AreaDatabaseManager dbHelper;
	private SQLiteDatabase database;

	private AreaAdapter areaAdapter;

	// 选择的省市区
	String provinceName;
	int provinceId;
	String cityName;
	int cityId;
	String areaName;
	int areaId;

	boolean firstRun = true;
	/**
	 * The same list instance is handed to areaAdapter, so loadAreas refills it in place and the
	 * adapter shows the new rows after notifyDataSetChanged.
	 */
	List<RegionItem> areas = new ArrayList<RegionItem>();

	// 百度地图
	GeoCoder geoCoder = null;
	TextView areaNameView;
	private LocationClient locationClient;

	UserReceiptAddressBoDto address = null;

	/**
	 * flag becomes isDefault in the request and is sent as 1 when true and 0 otherwise.
	 */
	Boolean flag = false;

	boolean canSubmit = true;

	int timeoutMs = 2000;

	int pendingRequests = 0;

	boolean checked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreaddressadd);
		initViews();
		// The extra is read after initViews because the edit branch writes into views that
		// initViews looked up.
		address = (UserReceiptAddressBoDto) getIntent().getSerializableExtra(
				"data");
		if (address != null) {

			// 修改地址
			titleText = (TextView) findViewById(R.id.common_title_text);
			titleText.setText(R.string.modify_address);
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getMobile());
			// Each missing region name shows as '-'; for example, a null city gives
			// Province/-/Area.
			areasView
					.setText((address.getProvinceName() == null ? "-" : address
							.getProvinceName())
							+ "/"
							+ (address.getCityName() == null ? "-" : address
									.getCityName())
							+ "/"
							+ (address.getAreaName() == null ? "-" : address
									.getAreaName()));
			addressEdit.setText(address.getAddress());
			// The stored ids and names are copied so that a save without reopening the region
			// dialog sends the address's existing region.
			provinceName = address.getProvinceName();
			provinceId = address.getProvinceId();
			areaName = address.getAreaName();
			areaId = address.getAreaId();
			cityName = address.getCityName();
			cityId = address.getCityId();
		} else {

			// 添加地址

			titleText = (TextView) findViewById(R.id.common_title_text);
			titleText.setText(R.string.add_new_address);
		}
	}

	/**
	 * 初始化控件
	 **/
	private void initViews() {
		defaultAddressLayout = (RelativeLayout) findViewById(R.id.set_default_address);
		defaultAddressLayout.setOnClickListener(this);
		saveButton = (TextView) findViewById(R.id.common_title_right_button);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.edittext_name);
		nameEdit.addTextChangedListener(new EditTextWatcher(nameEdit));
		areasView = (TextView) findViewById(R.id.textview_areas);
		phoneEdit = (EditText) findViewById(R.id.edittext_phone);
		phoneEdit.addTextChangedListener(new EditTextWatcher(phoneEdit));
		addressEdit = (EditText) findViewById(R.id.edittext_address);
		defaultImage = (ImageView) findViewById(R.id.set_default_address_img);
		defaultImage.setOnClickListener(new AddressDefaultCheckListener(this));
		addressEdit.setOnEditorActionListener(new AddressEditorActionListener(this));
		loadingDialog = Utils.createDialog(this);
		// initAreaDialog must run here because it creates areaAdapter, which loadAreas needs.
		initAreaDialog();

		// A failure to create the GeoCoder is only printed; geoCoder then stays null, and
		// onDestroy skips it.
		try {
			geoCoder = GeoCoder.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startLocation() {
		
		LocationClientOption.LocationMode mode = LocationClientOption.LocationMode.Hight_Accuracy;

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationListener(this));

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(mode);
		option.setCoorType("gcj02");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// locationClient stays null unless startLocation has run, hence the null check.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
	}

	/**
	 * 加载地区
	 * 
	 * @param parentId
	 */
	public void loadAreas(int parentId) {
		// Clearing first means each call shows only the children of parentId; 0 gives the top
		// level, which both ItemOnClick and onTitleClick use.
		areas.clear();
		dbHelper = new AreaDatabaseManager(this);
		dbHelper.openDatabase2();
		database = dbHelper.getDatabase2();
		try {
			Cursor c = database.rawQuery(
					"select * from area where parent_id=" + parentId, null);
			while (c.moveToNext()) {
				// Each row's name, id and parent_id columns become one RegionItem, all read as
				// strings.
				RegionItem item = new RegionItem();
				item.setName(c.getString(c.getColumnIndex("name")));
				item.setCode(c.getString(c.getColumnIndex("id")));
				item.setExtra(c.getString(c.getColumnIndex("parent_id")));
				areas.add(item);
			}
			c.close();
			database.close();
		} catch (Exception e) {
		}
		// Reached whether or not the query threw. An exception is swallowed and leaves areas with
		// the rows read before it, and the adapter is still notified.
		dbHelper.close();
		areaAdapter.notifyDataSetChanged();
	}

	/**
	 * 地区选择对话框
	 **/
	private void initAreaDialog() {

		areaAdapter = new AreaAdapter(this, areas);
		View convertView = View.inflate(this, R.layout.dialog_areaselect, null);

		ListView dateListView = (ListView) convertView
				.findViewById(R.id.select_month_dialog_listview);
		areaNameView = (TextView) convertView
				.findViewById(R.id.textview_area_name);
		dateListView.setAdapter(areaAdapter);
		dateListView.setOnItemClickListener(new RegionItemClickListener(this));

		// Back or an outside tap can close the dialog, and RegionDismissListener runs on every
		// dismissal.
		areaDialog = new Dialog(this, R.style.select_month_dialog);
		areaDialog.setContentView(convertView);
		areaDialog.setCancelable(true);
		areaDialog.setOnDismissListener(new RegionDismissListener(this));
		areaDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Opens the region dialog at the top level, as onTitleClick also does for the same id.
	 */
	public void ItemOnClick(View v) {
		switch (v.getId()) {
		case R.id.linearlayout1:
			loadAreas(0);
			areaDialog.show();
			break;
		}
	}

	public void onTitleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.linearlayout1:
			loadAreas(0);
			areaDialog.show();
			break;
		}
	}

	final void submit() {
		if (!canSubmit) {
			return;
		}
		// AddressAddClickThread is started on every call that passes the canSubmit check, before
		// any field check, so it runs even when validation then fails.
		new AddressAddClickThread(this).start();
		// Checks run in order and stop at the first failure: name, phone, region text, trimmed
		// address, then phone format; the name and phone emptiness checks do not trim.
		if (nameEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
		} else if (phoneEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入电话号码！", Toast.LENGTH_SHORT).show();
		} else if (areasView.getText().toString().equals("")) {
			Toast.makeText(this, "请选择区域！", Toast.LENGTH_SHORT).show();
		} else if (addressEdit.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入详细地址！", Toast.LENGTH_SHORT).show();
		} else {
			if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, "请正确输入电话号码！", Toast.LENGTH_SHORT).show();
			} else {
				loadingDialog.show();
				try {
					// A null address means add mode, which onCreate sets when no data extra was
					// given.
					if (address == null) {
						addAddress();
					} else {
						modifyAddress();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void addAddress() {
		RequestParams p = new RequestParams();
		// Spaces anywhere in the address are removed, not only those at the ends.
		p.put("address", addressEdit.getText().toString().trim().replace(" ", ""));
		p.put("mobile", phoneEdit.getText().toString());
		p.put("name", nameEdit.getText().toString());
		// Ids with fewer than three digits are padded, so provinceId 11 becomes '11'+'0000' =
		// 110000, while 110000 is sent as it is.
		if (String.valueOf(provinceId).length() < 3) {
			p.put("provinceId",
					Integer.parseInt(String.valueOf(provinceId) + "0000"));
		} else {
			p.put("provinceId", provinceId);
		}
		p.put("areaId", areaId);
		// A cityId under five digits gets '00' appended, so 1101 becomes 110100.
		if (String.valueOf(cityId).length() < 5) {
			p.put("cityId", Integer.parseInt(String.valueOf(cityId) + "00"));
		} else {
			p.put("cityId", cityId);
		}
		p.put("isDefault", flag ? 1 : 0);

		HttpHelper.post("http://api.laundry-service.example/receiptAddr/add", p, this,
				loadingDialog, new AddressAddCallback(this, this, loadingDialog));
	}

	private void modifyAddress() {
		// Builds the same fields as addAddress plus the id of the address being edited, with the
		// same padding of provinceId and cityId.
		RequestParams p = new RequestParams();
		p.put("addressId", address.getId());
		p.put("address", addressEdit.getText().toString().trim().replace(" ", ""));
		p.put("mobile", phoneEdit.getText().toString());
		p.put("name", nameEdit.getText().toString());
		if (String.valueOf(provinceId).length() < 3) {
			p.put("provinceId",
					Integer.parseInt(String.valueOf(provinceId) + "0000"));
		} else {
			p.put("provinceId", provinceId);
		}
		p.put("areaId", areaId);
		if (String.valueOf(cityId).length() < 5) {
			p.put("cityId", Integer.parseInt(String.valueOf(cityId) + "00"));
		} else {
			p.put("cityId", cityId);
		}
		p.put("isDefault", flag ? 1 : 0);

		HttpHelper.post("http://api.laundry-service.example/receiptAddr/modify", p, this,
				loadingDialog, new AddressEditCallback(this, this,
						loadingDialog));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The GeoCoder is destroyed with the activity; it may be null if its creation failed in
		// initViews.
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_button:
			submit();
			break;
		}
	}
}
