/*
 * Loads the signed-in user's fields from the "userinfo" SharedPreferences into this object. Both
 * constructors read a common core: account, id, status, token and buyer type. The constructor that
 * takes a type then adds either the profile set (loadProfile) or the security set (loadSecurity).
 * The one-argument constructor instead adds sex, authentication state and login type. loadProfile
 * also turns the stored province, city and area codes into named Slots by querying a local SQLite
 * city database. Most getters replace unloaded fields with fixed defaults, so which constructor
 * and type were used decides what callers actually see.
 */
package com.daldadex.jiuding.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.daldadex.jiuding.db.CityDatabaseLoader;
import com.daldadex.jiuding.model.Slot;

//用户信息，从SharedPreferences中读取
public class UserInfo {
	private String userId; //用户id
	private String account; //名称
	private Long status; //用户状态
	private String qq;//qq
	private String nickname;//昵称
	private String email;//email
	private String tel;
	private Long money; //金额
	private Long frozenMoney;//冻结金额
	private String token;//token
	private Long payPassword;//支付密码
	private Long sex;//性别
	private Long buyerEmailStatus;//邮箱绑定状态
	private Long buyerTelStatus;//手机绑定状态
	private Long buyerPwdefendStatus;//密保状态
	private Long maritalStatus;//婚姻状况
	private Long buyerType;//账号类型
	private Long businessId;//所在单位id
	private Long referrerId;//推荐人id
	private String referrerName;//推荐人账号
	private String profession;//职业
	private String businessName;//所在单位
	private String realname;//真实姓名
	private String idCard;//身份证号
	private String picture;//头像地址
	private String authenticate;//资格认证说明
	private int authenticateState;//资格认证状态
	private int loginType;//登录方式
	
	private Slot province;//省
	private Slot city;//市
	private Slot area;//区
	
	/**
	 * Kept so loadRegion can open the city database; both constructors set it before anything is
	 * loaded.
	 */
	private Context context;

	//获取个人信息
	public UserInfo(Context context,Integer type) {
		this.context=context;
		// Mode 0 is Context.MODE_PRIVATE; both constructors read the same "userinfo" file.
		SharedPreferences sp=context.getSharedPreferences("userinfo", 0);
		
		this.account=sp.getString("account", "defaultname");
		// The id is stored as a long and kept as its decimal string, e.g. 1024L becomes "1024"; a
		// missing key gives "0".
		this.userId=sp.getLong("userId", 0L)+"";
		this.status=sp.getLong("status", 0L);
		this.token=sp.getString("token", "");
		this.buyerType=sp.getLong("buyerType", 0);
		this.picture=sp.getString("picture","");
		this.authenticate=sp.getString("authenticate","");
		
		// Type 1 loads profile fields and type 2 loads security fields. Any other value leaves
		// them null, so getSex then returns 0L. A null type throws NullPointerException when
		// unboxed here.
		switch (type) {
		//资料
		case 1:
			loadProfile(sp);
			break;
		//安全中心
		case 2:
			loadSecurity(sp);
			break;
		default:
			break;
		}
	}
	/**
	 * Lighter load without profile or security fields. It reads sex, authenticateState and
	 * loginType, which the typed constructor never sets, while money, picture and region stay
	 * unset.
	 */
	public UserInfo(Context context) {
		this.context=context;
		SharedPreferences sp=context.getSharedPreferences("userinfo", 0);
		this.account=sp.getString("account", "defaultname");
		this.userId=sp.getLong("userId", 0L)+"";
		this.status=sp.getLong("status", 0L);
		this.sex=sp.getLong("sex", 1L);
		this.buyerType=sp.getLong("buyerType", 0);
		this.token=sp.getString("token", "");
		this.authenticate=sp.getString("authenticate", "");
		this.authenticateState=sp.getInt("authenticateState", 0);
		
		this.loginType=sp.getInt("loginType", 0);
	}
	
	/**
	 * Reads the region codes as longs and resolves them into Slots before the binding-status and
	 * balance fields are read.
	 */
	private void loadProfile(SharedPreferences sp){
		this.nickname=sp.getString("nickname", "");
		this.email= sp.getString("email", "");
		this.tel= sp.getString("tel", "");
		this.qq= sp.getString("qq", "");
		this.realname=sp.getString("realname","");
		this.idCard=sp.getString("idcard","");
		this.profession=sp.getString("profession","");
		this.referrerName=sp.getString("referrerName", "");
		this.referrerId=sp.getLong("referrerId",0);
		this.businessName=sp.getString("businessName", "");
		this.businessId=sp.getLong("businessId", 0);
		this.maritalStatus= sp.getLong("maritalStatus", 0L);
		this.sex=sp.getLong("sex", 1L);
		
		Long pcode= sp.getLong("province", 0L);
		Long ccode=sp.getLong("city", 0L);
		Long acode=sp.getLong("area", 0L);
		// A lookup failure inside loadRegion's try block is caught there, so the binding and
		// balance fields below still load.
		loadRegion(pcode,ccode,acode);
		
		this.buyerEmailStatus=sp.getLong("buyerEmailStatus", 0L);
		this.buyerTelStatus=sp.getLong("buyerTelStatus", 0L);
		this.buyerPwdefendStatus=sp.getLong("buyerPwdefendStatus", 0L);
		
		this.money=sp.getLong("money", 0L);
		this.frozenMoney=sp.getLong("frozenMoney", 0L);
	}
	
	/**
	 * Resolves codes level by level: 0 or -1 means unset, the city is queried only when the
	 * province is set, and the area only when the city is set. Example: pcode 11 with ccode 0 sets
	 * only province, and getCity and getArea then return empty Slots.
	 */
	private void loadRegion(Long pcode,Long ccode,Long acode){
		//设置地区slot
		CityDatabaseLoader cityDatabaseLoader = new CityDatabaseLoader(context);
		cityDatabaseLoader.open();
		cityDatabaseLoader.close();
		
		// openOrCreateDatabase creates an empty file when none exists at this path; the table
		// queries below would then throw and be caught.
		SQLiteDatabase db=SQLiteDatabase.openOrCreateDatabase(CityDatabaseLoader.dbDirectory+"/china_city_name_new.db", null);
		try {
			if(pcode != 0 && pcode != -1){
				Cursor cursor=db.rawQuery("SELECT PROVINCE FROM seashop_province WHERE code=?", new String[]{pcode + ""});
				// If no row matches, moveToFirst returns false and getString throws. The catch
				// then leaves the Slot being built, and any deeper ones, null.
				cursor.moveToFirst();
				this.province=new Slot(cursor.getString(0), pcode);
				if(ccode != 0 && ccode != -1){
					Cursor cursor1=db.rawQuery("SELECT name FROM city WHERE code=?", new String[]{ccode + ""});
					cursor1.moveToFirst();
					this.city=new Slot(cursor1.getString(0), ccode);
					if(acode != 0 && acode != -1){
						Cursor cursor2=db.rawQuery("SELECT name FROM area WHERE code=?", new String[]{acode + ""});
						cursor2.moveToFirst();
						this.area=new Slot(cursor2.getString(0), acode);
						cursor2.close();
					}
					else db.close();
				}
				else db.close();
				
			}
			else db.close();
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		}
	}
	
	/**
	 * Loads only what the security center reads: balances, sex, the stored pay-password value,
	 * phone and its binding status. Names and region stay null, and their getters return defaults.
	 */
	private void loadSecurity(SharedPreferences sp){
		this.money=sp.getLong("money", 0L);
		this.frozenMoney=sp.getLong("frozenMoney", 0L);
		
		this.sex=sp.getLong("sex", 1L);
		this.payPassword=sp.getLong("payPassword", 0L);
		this.tel= sp.getString("tel", "");
		this.buyerTelStatus=sp.getLong("buyerTelStatus", 0L);
	}
	
	/**
	 * 0 unless the one-argument constructor ran, since only it reads loginType;
	 * getAuthenticateState behaves the same way.
	 */
	public int getLoginType() {
		return this.loginType;
	}
	
	public String getAccount() {
		if(this.account==null)
		{
			return "defaultname";
		}
		return account;
	}
	public String getUserId() {
		if(this.userId==null)
		{
			return "0";
		}
		return userId;
	}
	/**
	 * The stored default is 1, but when sex was never loaded (typed constructor with a type other
	 * than 1 or 2) this returns 0.
	 */
	public Long getSex() {
		if(this.sex==null)
		{
			return 0L;
		}
		return sex;
	}
	public String getIdCard(){
		if(this.idCard == null)
		{
			return "";
		}
		return idCard;
	}
	public String getTel(){
		if(this.tel == null)
		{
			return "";
		}
		return tel;
	}
	
	public int getAuthenticateState() {
		return this.authenticateState;
	}
	
	public String getAuthenticate() {
		if(authenticate == null)
		{
			return "";
		}
		return authenticate;
	}
	
	public Long getMaritalStatus(){
		if(maritalStatus == null)
		{
			return 0L;
		}
		return maritalStatus;
	}
	
	public String getQq(){
		if(qq == null)
		{
			return "";
		}
		return qq;
	}
	
	public String getNickname(){
		if(nickname == null)
		{
			return "";
		}
		return nickname;
	}
	
	public String getRealname(){
		if(realname == null)
		{
			return "";
		}
		return realname;
	}
	
	public String getProfession(){
		if(profession == null)
		{
			return "";
		}
		return profession;
	}
	
	public String getReferrerName(){
		if(referrerName == null)
		{
			return "";
		}
		return referrerName;
	}
	
	public String getBusinessName(){
		if(businessName == null)
		{
			return "";
		}
		return businessName;
	}
	
	/**
	 * Returns a fresh empty Slot on each call when the region was not resolved, so callers need no
	 * null check but get a new object every time.
	 */
	public Slot getProvince(){
		if(province == null)
		{
			return new Slot();
		}
		return province;
	}
	
	public Slot getCity(){
		if(city == null)
		{
			return new Slot();
		}
		return city;
	}
	
	public Slot getArea(){
		if(area == null)
		{
			return new Slot();
		}
		return area;
	}
	
	public Long getBuyerTelStatus(){
		if(buyerTelStatus == null){
			return 0L;
		}
		return buyerTelStatus;
	}
	
	public Long getBuyerType(){
		if(buyerType == null){
			return 0L;
		}
		return buyerType;
	}
	
	public Long getReferrerId(){
		if(referrerId == null){
			return 0L;
		}
		return referrerId;
	}
	
	/**
	 * No default here: null unless loadProfile or loadSecurity ran.
	 */
	public Long getMoney(){
		return money;
	}
	
	public String getToken() {
		return token;
	}
	
	/**
	 * Null when built with the one-argument constructor, which never reads picture.
	 */
	public String getPicture() {
		return picture;
	}
}
