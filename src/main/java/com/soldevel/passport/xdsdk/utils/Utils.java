/*
 * Decides from stored timestamps whether a review dialog or a guest recharge prompt should appear,
 * and also checks for an installed package and for a wide screen. setShowReviewDialogHistotyTime
 * passes the current time and a unit flag to SP. showReviewDialog later reads them back and
 * measures the elapsed whole days or hours through getTimeDifference. alertGuest reads guest login
 * and recharge flags plus the last alert time from SP, and writes a fresh alert time each time it
 * decides to alert.
 */
package com.soldevel.passport.xdsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;

import com.soldevel.passport.xdsdk.Constants;

import java.util.Calendar;

public class Utils {
	
	private static final String TAG = "UTILS";
	/**时格式*/
	public static final int FLAG_HOURS = 1 ;
	/**天格式*/
	public static final int FLAG_DAY = 0 ;
	/**一月*/
	private static final int DAY = 30 ;
	/**7天内不再显示游客充值的提示*/
	private static final int DAY_GUEST_CHARGE_ALERT = 7;
	/**一天 */
	private static final int HOURS = 24 ;
	
	
	/**
	 * Elapsed time since lastTime, cut down to whole days or whole hours by integer division, or
	 * -1 for any other flag. For example, 50 hours ago gives 2 with FLAG_DAY and 50 with
	 * FLAG_HOURS. A lastTime of 0 gives the whole epoch span, and a future lastTime gives zero or
	 * a negative value.
	 */
	private static long getTimeDifference(long lastTime,int flag){
		long timeDifference = -1;
		Calendar mCalendar = Calendar.getInstance();
		long currentTime = mCalendar.getTimeInMillis();
		long diffInTime = currentTime - lastTime;
		if(flag == FLAG_DAY){
			//计算天数差
			long day = diffInTime / DateUtils.DAY_IN_MILLIS;
			timeDifference = day;
		}else if(flag == FLAG_HOURS){
			//计算小时差
			long hours =  diffInTime / DateUtils.HOUR_IN_MILLIS;
			timeDifference = hours;
		}
		return timeDifference ;
	}

	/**根据flag记录不同的时间规则
	 */
	public static void setShowReviewDialogHistotyTime(Context context,int flag){
		SP.putLong(context, Constants.SHOW_REVIEW_DIALOG_HISTORY_TIME, Calendar.getInstance().getTimeInMillis());
		// The saved flag picks the unit that showReviewDialog compares against, so the time and
		// the flag must be written together.
		SP.putInt(context, Constants.SHOW_REVIEW_DIALOG_HISTORY_TIME_FLAG, flag);
	}
	
	public static boolean showReviewDialog(Context context){
		long historyTime = SP.getLong(context, Constants.SHOW_REVIEW_DIALOG_HISTORY_TIME, 0);
		int saveFlag = SP.getInt(context, Constants.SHOW_REVIEW_DIALOG_HISTORY_TIME_FLAG, -1);
		boolean isNeedShow = false;
		if(saveFlag == FLAG_DAY){
			// Shows only after more than 30 whole days, so from day 31. A stored time of 0 also
			// shows.
			if(	getTimeDifference(historyTime, FLAG_DAY) > DAY || historyTime == 0){
				//30天以后显示
				isNeedShow = true ;				
			}
		}else if(saveFlag == FLAG_HOURS){
			//7小时后显示
			if(getTimeDifference(historyTime, FLAG_HOURS) > DAY_GUEST_CHARGE_ALERT || historyTime == 0){
				isNeedShow = true;
			}
		}else if(saveFlag == -1) {
			// -1 is the default when no flag was ever saved, so a first run shows the dialog. Any
			// other flag value returns false.
			isNeedShow = true;
		}
		return isNeedShow;
	}

	/**检测游客的充值提示信息**/
	public static boolean alertGuest(final Activity act) {
		boolean isNeedAlert = false ;
		// 游客充值的提示
		LogUtil.d("Utils", "游客登录提示");
		boolean isGuestLogin;
		boolean isGuestRecharge;
		boolean isAlertGuestLogin;
		boolean isAlertTimeGuestLogin = false;
		long lastAlertTime;
		isAlertGuestLogin = SP.getBoolean(act, Constants.IS_ALERT_GUEST_LOGIN,
				false);
		isGuestLogin = SP.getBoolean(act, Constants.IS_GUEST_LOGIN, false);
		isGuestRecharge = SP.getBoolean(act, Constants.IS_GUEST_RECHARGE, false);
		lastAlertTime = SP.getLong(act, Constants.GUEST_RECHARGE_ALERT_TIME, 0);
		// True when no alert time was ever stored, or after more than 7 whole days, so from day 8.
		if (getTimeDifference(lastAlertTime , FLAG_DAY) > DAY_GUEST_CHARGE_ALERT || lastAlertTime == 0) {
			// 大于7天未提示则在登录时显示充值提示
			isAlertTimeGuestLogin = true ;
		}

		// Only a guest who is logged in, has the recharge flag set and is past the waiting period
		// is alerted. The new time written below blocks the next alert for the following 7 days.
		if (isGuestRecharge && isGuestLogin && isAlertTimeGuestLogin) {
			isNeedAlert = true ;
			SP.putBoolean(act, Constants.IS_ALERT_GUEST_LOGIN, true);
			SP.putLong(act, Constants.GUEST_RECHARGE_ALERT_TIME, Calendar.getInstance().getTimeInMillis());
		} else if (isAlertGuestLogin) {
			isNeedAlert = false ;
		}
		
		return isNeedAlert;

	}
	
	   /**
     * 检查应用是否安装
     *
     * @param packageName
     *            包名
     * @return true.已安装<br />
     *         false.未安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Any failure to look up the package, including unexpected exceptions, leaves the result
        // false.
        boolean isExist = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            isExist = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return isExist;
    }
	
	
	/**获取当前界面的方向是否是横向 **/
	public static boolean isHorizontal(Activity context) {
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        int width;
        int height;

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        // A square screen counts as not horizontal.
        return width > height;

	}
}
