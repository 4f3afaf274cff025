/*
 * Bridges calls from Unity script to the SDKTxwyPassport account, payment, tracking and review
 * SDK, and to Android alarms, preferences and the clipboard. Unity passes an action number plus a
 * string to SdkEnterFun, which routes it to one static method. That string is usually JSON shaped
 * as {"Info":[...]}. Results go back through CallBackToUnity and UnityCallBack as messages to the
 * Unity object GlobalManager(Clone). Static fields hold the shared session state: Init fills chan
 * and the product list, and SetRoleInfo fills serverIdStr, uid, ver and userId. Purchase, report
 * and tracking calls read those fields, so they see null or default values until Init and
 * SetRoleInfo have run.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.R;
import com.soldevel.passport.sdk.SDKTxwyPassport;
import com.soldevel.passport.sdk.SDKTxwyPassportInfo;
import com.soldevel.passport.sdk.billing.SkuDetails;
import com.unity3d.player.UnityPlayer;
import com.xd.ttdbl.qrcodetools.CustomTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SdkManager {
	// 所有方法都靜態
	static List<String> products = new ArrayList<String>();
	static String uid;
	public static String userId;
	static String ver;
	public static String serverIdStr;
	static String chan;
	static boolean isSupportWebPay;
	/**
	 * Only the value 1 selects the Korean branch in GetLanguage, SetSDKLanguage and Init; the
	 * default -1 and any other value take the general branch.
	 */
	public static int isKoVer = -1;

	/**
	 * 從 Unity 層抓住傳過來的方法
	 * @param actionId
	 * @param info
	 */
	public static void SdkEnterFun(int actionId,String info)
	{
		// Numbers not listed here, such as 11, 12 or 18, fall through and do nothing, and Unity
		// gets no callback for them.
		switch (actionId) {
		case 1:
			Init(info);
			break;
		case 2:
			Login();
			break;
		case 3:
			Logout();
			break;
		case 4:
			Report();
			break;
		case 5:
			GetProductsInfo();
			break;
		case 6:
			BuyProducts(info);
			break;
		case 7:
			ShowPayWeb(info);
			break;
		case 8:
			SetRoleInfo(info);
			break;
		case 9:
			ConnectChat(info);
			break;
		case 10:
			CloseChat(info);
			break;
		case 13:
			SetNotificationInfo(info);
			break;
		case 14:
			AvosCloudManager.SendChatMsg(info);
			break;
		case 15:
			CustomTool.export_genQrcodeAndSaveToSandBox(info);
			break;
		case 16:
			CustomTool.export_saveInviteQrPostToAlbum(info, UnityPlayer.currentActivity);
			break;
		case 17:
			CustomTool.export_copyStringToCopyBoard(info, UnityPlayer.currentActivity);
			break;	
		case 21:
			CancelAllNotification(info);
			break;
		case 23:
			AvosCloudManager.UploadAudioClip(info);
			break;
		case 24:
			GetClipBoard(info);
			break;
		case 25:
			PhotoManager.SetPhotoInfo(info);
			break;
		case 26:
			AvosCloudManager.UploadPhotoTex(info);
			break;
		case 28:
			iflyMSCManager.GetAduioText(info);
			break;
		case 29:
			AvosCloudManager.UploadBattleLog(info);
			break;
		case 30:
			PhotoManager.RecordCamera(info);
			break;
		case 31:
			AvosCloudManager.UploadMoive(info);
			break;
		case 32:
			Share(info);
			break;
		case -1:
			GetLanguage();
			break;
		case -2:
			SetSDKLanguage(info);
			break;		
		case -3:
			InviteFriend();
			break;
		case -4:
			PresentCard(info);
			break;
		case -5:
			TrackAccount(info);
			break;
		case -6:
			EvtCompletedTutorial();
			break;
		case -7:
			EvtUnlockedAchievement();
			break;
		case -8:
			StoreReview();
			break;
		}
		
	}

	/** 
	* 回传值给 Unity 层
	* @param funName 回传目标方法 
	* @param jsonStr 传过去的字串
	*/
	public static void UnityCallBack(String funName,String jsonStr)
	{
		// Without a current activity the message is dropped silently, so callers get no error when
		// Unity is not running.
		if (UnityPlayer.currentActivity!=null) {
			//args 为 String， GameObject为unity端gameobject name
			 UnityPlayer.UnitySendMessage("GlobalManager(Clone)",funName, jsonStr);
		}
	}
	
	/*
	 *  取得语系
	 */
	public static void GetLanguage()
	{
		if (isKoVer==1) {
			UnityCallBack("SetLanguage", "ko_KR");
		}else {
			// Joins language and country with an underscore, for example a device locale of en and
			// US gives "en_US".
			String language = UnityPlayer.currentActivity.getResources().getConfiguration().locale.getLanguage()+"_"+UnityPlayer.currentActivity.getResources().getConfiguration().locale.getCountry();
			UnityCallBack("SetLanguage", language);
		}
	}
	
	/*
	 *  设定 SDK language 语系
	 */
	public static void SetSDKLanguage(String lang)
	{
		// The Korean build forces "kr" whatever Unity asks for; otherwise lang must be non-null,
		// and any unlisted value, for example "It", falls back to "en".
		if (isKoVer==1) {
			SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "kr");
		}else {
			if (lang.equals("Cn")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "cn");
			}else if (lang.equals("Tw")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "tw");
			}else if (lang.equals("Ko")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "kr");
			}else if (lang.equals("Jp")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "jp");
			}else if (lang.equals("Th")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "th");
			}else if (lang.equals("Vi")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "vi");
			}else if (lang.equals("Es")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "es");
			}else if (lang.equals("Tr")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "tr");
			}else if (lang.equals("Ru")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "ru");
			}else if (lang.equals("Pt")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "pt");
			}else if (lang.equals("De")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "de");
			}else if (lang.equals("Fr")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "fr");
			}else if (lang.equals("Id")) {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "id");
			}else {
				SDKTxwyPassport.setLanguage(UnityPlayer.currentActivity, "en");
			}
		}
		
		// Sent after every branch so Unity can continue once the SDK language is applied.
		UnityCallBack("SetSDKLanguageCompleted", "");
	}
	
	/*
	 *  邀请朋友
	 */
	public static void InviteFriend()
	{
	}
	
	/*
	 *  赠送卡片
	 */
	public static void PresentCard(String nickname)
	{
	}
	
	/*
	 *  TrackAccount
	 */
	public static void TrackAccount(String lv)
	{
		System.out.println("lvUp:"+lv);
		// lv must be a decimal integer string, or parseInt throws; serverIdStr is whatever
		// SetRoleInfo last stored.
		SDKTxwyPassport.trackAccount(UnityPlayer.currentActivity, serverIdStr, Integer.parseInt(lv) );
	}
	
	/*
	 *  完成新手教程
	 */
	public static void EvtCompletedTutorial()
	{
		SDKTxwyPassport.evtCompletedTutorial(UnityPlayer.currentActivity);
	}
	
	/*
	 *  完成成就
	 */
	public static void EvtUnlockedAchievement()
	{
		SDKTxwyPassport.evtUnlockedAchievement(UnityPlayer.currentActivity);
	}
	
	/*
	 *  商店评价
	 */
	public static void StoreReview()
	{
		// The listener ignores all three choices, so Unity gets no callback from a review prompt.
		SDKTxwyPassport.storeReview(UnityPlayer.currentActivity, new SDKTxwyPassport.storeReviewListener() {
			
			@Override
			public void onClickWait() {
			}
			
			@Override
			public void onClickRefuse() {
			}
			
			@Override
			public void onClickReview() {
			}
		}
		);
	}
	
	public static void Share(String infoStr)
	{
	}
	
	/*
	 * 初始化sdk
	 */
	public static void Init(String infoStr)
	{
		// Both branches register the same sixteen products in the same order and differ only in
		// channel name and app id. The list is appended to and never cleared here.
		if (isKoVer==1) {
			chan = "android_kr_ttdbl";
			String appid = "YOUR_KR_APP_ID";
			String appkey = "YOUR_APP_KEY";
			SDKTxwyPassport.setAppInfo(UnityPlayer.currentActivity, appid, appkey, chan);	
			
			products.add("poringyk");
			products.add("poring10");
			products.add("poring20");
			products.add("poring30");
			products.add("poring40");
			products.add("poring50");
			products.add("poring60");
			products.add("poringjk");
			products.add("poringlw1");
			products.add("poringlw2");
			products.add("poringlb1");
			products.add("poringzj1");
			products.add("poringzj2");
			products.add("poringzj3");
			products.add("poringykcw1");
			products.add("poringykyb1");
			
		}else {
			chan = "android_ttdbl";
			String appid = "YOUR_APP_ID";
			String appkey = "YOUR_APP_KEY";

			SDKTxwyPassport.setAppInfo(UnityPlayer.currentActivity, appid, appkey, chan);	
			
			products.add("poringyk");
			products.add("poring10");
			products.add("poring20");
			products.add("poring30");
			products.add("poring40");
			products.add("poring50");
			products.add("poring60");
			products.add("poringjk");
			products.add("poringlw1");
			products.add("poringlw2");
			products.add("poringlb1");
			products.add("poringzj1");
			products.add("poringzj2");
			products.add("poringzj3");
			products.add("poringykcw1");
			products.add("poringykyb1");
		}
		
		
		//初始化語音辨識
		iflyMSCManager.InitSDK(infoStr);
	}
	
	/*
	 * 登入
	 */
	public static void Login()
	{
		// Unity hears back only on success, and only when passport info is available; a null info
		// sends nothing.
		SDKTxwyPassport.signIn(UnityPlayer.currentActivity, new SDKTxwyPassport.SignInDelegete(){

			@Override
			public void txwyDidPassport() {
				SDKTxwyPassportInfo info = SDKTxwyPassport.getPassportInfo(UnityPlayer.currentActivity);
		    	String guestStr = "0";
		    	if (info !=null)
		    	{
		    		if (info.isGuest) guestStr = "1";
		    		JSONArray jsonArray = new JSONArray();
		    		// Unity receives [uid, sid, guest], with guest "1" for a guest account and "0"
		    		// otherwise.
		    		jsonArray.put(String.valueOf(info.uid));
		    		jsonArray.put(String.valueOf(info.sid));
		    		jsonArray.put(guestStr);
		    		CallBackToUnity(jsonArray,"LoginSuccess");//回傳
		   		}
			}
			
		});
	}

	/*
	 * 登出
	 */
	public static void Logout()
	{
		SDKTxwyPassport.signOut(UnityPlayer.currentActivity);
	}

	/*
	 * 客服报错
	 */
	public static void Report(){
		// 避免客服报错的 uid, serverId, ver 是空
		if (uid==null||uid.isEmpty())
		{
			// All three values are replaced together, so an earlier serverIdStr is overwritten
			// with "500". Because they stay in the static fields, later calls also see uid "0"
			// until SetRoleInfo runs.
			serverIdStr = "500";
			uid = "0";
			ver = "0";
		}

		SDKTxwyPassport.bugReport(UnityPlayer.currentActivity, serverIdStr, uid, ver);
	}
	
	/*
	 * Json格式數據回傳到Unity
	 */
	static void CallBackToUnity(JSONArray jsonArray,String callBackFunName)
	{
		JSONObject jsonObj = new JSONObject();
		try {
			//一定要把jsonArray放入Object中
			jsonObj.put("Info", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		UnityCallBack(callBackFunName, jsonObj.toString());
	}
	
	/*
	 * google查询商品
	 */	
	public static void GetProductsInfo()
	{
		try {
			// serverIdStr from SetRoleInfo is sent with the full product list. Failure, and any
			// exception thrown here, both answer with an empty Info array, so Unity treats an
			// empty list as failure.
			SDKTxwyPassport.googleInventory(UnityPlayer.currentActivity,serverIdStr,products,"" , new SDKTxwyPassport.InventoryDelegete() {
				
				@Override
				public void txwyDidInventory(List skuList) {
					JSONArray jsonArray = new JSONArray(); 
					
					// Counts from 1 and reads index i-1, so every SKU is visited once. The output
					// is flat pairs, for example two SKUs give [cur1, price1, cur2, price2]. A
					// null SKU adds no pair, which shifts the pairs after it.
					for(int i=1;i<=skuList.toArray().length;i++)
					{
						SkuDetails sd = (SkuDetails) skuList.toArray()[i-1];
						
						if (sd!=null) 
						{
							jsonArray.put(sd.getCur());//币种
							jsonArray.put(sd.getDisplayPrice());//价格
						}
					}
					CallBackToUnity(jsonArray,"GetProductsInfo_CallBack");//回傳
				}

				@Override
				public void txwyDidInventory() {
					//失败
					CallBackToUnity(new JSONArray(),"GetProductsInfo_CallBack");//回傳
				}
				
			});
		} catch (Exception e) {
			CallBackToUnity(new JSONArray(),"GetProductsInfo_CallBack");//回傳
		}
	
	}
	
	public static  String  displayPrice(Number txConfirmed,  String  txPrice)
	{

	    //如果价格大于100, 并且有小数位，则移除小数部分
	    if ( Double.parseDouble(txConfirmed.toString()) >= 100  &&  txPrice.indexOf("." )  > 0 )
	    {
	        txPrice  =  txPrice.substring(0, txPrice.indexOf("." ));
	    }

	    return  txPrice;
	}
	
	//unity端的按鈕绑定调sdk端的BuyProducts
	public static void BuyProducts(String infoStr)
	{
		int _productIndex = 0;
		int _productType = 0;
		JSONTokener jsonParser = new JSONTokener(infoStr); 
		try
		{
			// 此处抓取的 infoStr 是 Unity 传过来的 Json 格式字串
			JSONObject jsonInfo = (JSONObject) jsonParser.nextValue(); 
			//抓取 key 为 "Info" 中的 json array 值
			JSONArray jsonArray = jsonInfo.getJSONArray("Info"); 
			// Info is [productIndex, productType]. If parsing fails, both stay 0, so the first
			// product is requested with type 0.
			_productIndex = Integer.parseInt(jsonArray.get(0).toString());
			_productType = Integer.parseInt(jsonArray.get(1).toString());
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
		
		// An index outside the products list throws here before any payment starts.
		String productId = products.get(_productIndex);
		SDKTxwyPassport.payWithProductIDv2(UnityPlayer.currentActivity, productId, serverIdStr, uid,_productType, new SDKTxwyPassport.PassportPayDelegete() {

			@Override
			public void txwyWillPay(String productID, Number confirmed, String currency,
					Number discount) {
				// 玩家即将结账
			}

			@Override
			public void txwyDidPay(String productID, Number confirmed, String currency,
					Number discount, String orderSerial) {
				// 玩家结账成功
				UnityCallBack("BuyProductsSuccess_CallBack", productID);
			}

			@Override
			public void txwyDidBindAdExchange(String productID, Number confirmed, String currency,
					Number discount) {
			}

			@Override
			public void txwyPayCancelled(String orderSerial) {
				// 玩家取消结账
				UnityCallBack("BuyProductsFail_CallBack", "");	
			}
		});
	}
	
	//设置角色信息
	public static void SetRoleInfo(String infoStr)
	{
		JSONTokener jsonParser = new JSONTokener(infoStr); 
		try
		{
			// 此处抓取的 infoStr 是 Unity 传过来的 Json 格式字串
			JSONObject jsonInfo = (JSONObject) jsonParser.nextValue(); 
			//抓取 key 为 "Info" 中的 json array 值
			JSONArray jsonArray = jsonInfo.getJSONArray("Info"); 
			// Info order is [serverId, uid, ver, vipLv, userId], and the first three feed Report,
			// BuyProducts, GetProductsInfo and TrackAccount.
			serverIdStr = jsonArray.get(0).toString();
			uid = jsonArray.get(1).toString();
			ver = jsonArray.get(2).toString();
			int vipLv = Integer.parseInt(jsonArray.get(3).toString());
			userId = jsonArray.get(4).toString();
			// Web payment support is decided by the SDK from the VIP level.
			isSupportWebPay = SDKTxwyPassport.isSupportWebPayment(UnityPlayer.currentActivity, vipLv);
			
			JSONArray callbackJsonArray = new JSONArray(); 
			// Unity receives [webPay "1"/"0", ver, serverId, userId, chan]. chan is set only by
			// Init, so it is null if Init has not run.
			callbackJsonArray.put(isSupportWebPay ? "1" : "0");
			callbackJsonArray.put(ver);
			callbackJsonArray.put(serverIdStr);
			callbackJsonArray.put(userId);
			callbackJsonArray.put(chan);
			CallBackToUnity(callbackJsonArray,"SetRoleInfo_CallBack");//回傳
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/*
	 * 显示网页支付页面
	 */
	public static void ShowPayWeb(String infoStr)
	{
		int _productIndex = 0;
		JSONTokener jsonParser = new JSONTokener(infoStr); 
		try
		{
			// 此处抓取的 infoStr 是 Unity 传过来的 Json 格式字串
			JSONObject jsonInfo = (JSONObject) jsonParser.nextValue(); 
			//抓取 key 为 "Info" 中的 json array 值
			JSONArray jsonArray = jsonInfo.getJSONArray("Info"); 
			_productIndex = Integer.parseInt(jsonArray.get(0).toString());
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
		
		
		// Unlike BuyProducts, the parsed index goes to the SDK directly and is not looked up in
		// products. The success callback carries an empty string instead of a product id.
		SDKTxwyPassport.payWithWeb(UnityPlayer.currentActivity, serverIdStr,"", Integer.valueOf(_productIndex), new SDKTxwyPassport.PassportPayDelegete() {

			@Override
			public void txwyWillPay(String productID, Number confirmed, String currency,
					Number discount) {
				// 玩家即将结账
			}

			@Override
			public void txwyDidPay(String productID, Number confirmed, String currency,
					Number discount, String orderSerial) {
				// 玩家结账成功
				UnityCallBack("BuyProductsSuccess_CallBack", "");
			}

			@Override
			public void txwyDidBindAdExchange(String productID, Number confirmed, String currency,
					Number discount) {
			}

			@Override
			public void txwyPayCancelled(String orderSerial) {
				// 玩家取消结账
				UnityCallBack("BuyProductsFail_CallBack", "");
			}
		});
	}
	
	/*
	 * 连接聊天室
	 */
	public static void ConnectChat(String infoStr)
	{
		JSONTokener jsonParser = new JSONTokener(infoStr); 
		try
		{
			// 此处抓取的 infoStr 是 Unity 传过来的 Json 格式字串
			JSONObject jsonInfo = (JSONObject) jsonParser.nextValue(); 
			//抓取 key 为 "Info" 中的 json array 值
			JSONArray jsonArray = jsonInfo.getJSONArray("Info"); 
			// Info order is [channel, loginSign, joinSign, timestamp, nonce], all passed on as
			// strings.
			String channel = jsonArray.get(0).toString();
			String loginSign = jsonArray.get(1).toString();
			String joinSign = jsonArray.get(2).toString();
			String timestamp = jsonArray.get(3).toString();
			String nonce = jsonArray.get(4).toString();

			AvosCloudManager.ConnectChat(channel,loginSign,joinSign,timestamp,nonce);

		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/*
	 * 关闭聊天室
	 */
	public static void CloseChat(String inJsonStr)
	{
		AvosCloudManager.CloseChat(inJsonStr);
	}
	
	/*
	 * 设定通知信息并在指定秒数后启动
	 */
	public static void SetNotificationInfo(String infoStr)
	{
		JSONTokener jsonParser = new JSONTokener(infoStr); 
		try
		{
			// 此处抓取的 infoStr 是 Unity 传过来的 Json 格式字串
			JSONObject jsonInfo = (JSONObject) jsonParser.nextValue(); 
			//抓取 key 为 "Info" 中的 json array 值
			JSONArray jsonArray = jsonInfo.getJSONArray("Info"); 
			String Message = jsonArray.get(0).toString();
			// Info is [message, delaySeconds]. The delay is multiplied as an int before it is
			// added, so it must stay below about 2,147,483 seconds.
			int specSecond = Integer.parseInt(jsonArray.get(1).toString());
			
			// Writes the text to the "data" preferences before the alarm is scheduled.
			SavePreferences("NoticeText",Message);
			
			 Intent intent = new Intent(UnityPlayer.currentActivity, YuAlarmReceiver.class);
		        
			   // The request code and intent are identical in CancelAllNotification, so both
			   // produce a matching PendingIntent. Setting an alarm again replaces the earlier
			   // one, leaving one pending notification at a time.
			   PendingIntent sender = PendingIntent.getBroadcast(UnityPlayerNativeActivity.GetContext(),R.string.app_name, intent, 0);
			  
			   long currenttime = System.currentTimeMillis();
			   // For example, a delay of 60 gives a target 60000 ms after now in wall-clock time.
			   long targettime = currenttime+(specSecond*1000);

			   Log.e("targettime","targettime:"+ (targettime-currenttime));
			   
			   // Schedule the alarm!
			   AlarmManager am = (AlarmManager)UnityPlayerNativeActivity.GetContext().getSystemService(Context.ALARM_SERVICE);
			   
			   // RTC_WAKEUP wakes the device at that wall-clock time.
			   am.set(AlarmManager.RTC_WAKEUP, targettime, sender);
			
		}
		catch (JSONException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void CancelAllNotification(String inParam)
	{
		// inParam is not used; rebuilding the same intent with the same request code is enough to
		// find the pending alarm.
		Intent intent = new Intent(UnityPlayer.currentActivity, YuAlarmReceiver.class);
				       
		PendingIntent sender = PendingIntent.getBroadcast(UnityPlayerNativeActivity.GetContext(),R.string.app_name, intent, 0);
		
		AlarmManager aManager = (AlarmManager)UnityPlayerNativeActivity.GetContext().getSystemService(Context.ALARM_SERVICE);
        
		
		aManager.cancel(sender);
	}
	
	public static void SavePreferences(String key , String value)
	{
		  SharedPreferences.Editor sharedataeditor = UnityPlayerNativeActivity.GetContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		  sharedataeditor.putString(key , value);
		  // commit writes synchronously and its boolean result is ignored.
		  sharedataeditor.commit();
	}
	
	//Android的話呼叫此method取得字串內容
	public static void GetClipBoard(String inJsonStr)
	{
		// Unity is called back only when the clipboard holds text; a missing context, a missing
		// service, empty content or any exception sends nothing.
		try {
			Context context = UnityPlayerNativeActivity.GetContext();
			if( context != null ) {
				Object clipboardService = context.getSystemService( Context.CLIPBOARD_SERVICE );
				if( clipboardService != null ) {
					ClipboardManager clipboard = (ClipboardManager)clipboardService;
					CharSequence text = clipboard.getText();
					if( text != null ) {
						String str = text.toString( );
						if( str != null ) {
							UnityCallBack("SetClipBoard",str);
						}
					}
				}
			}
		} catch(Exception e) {
		}
	}
}
