/*
 * Decides whether a column should show a red-dot badge and clears that badge once the column is
 * opened. All flags live in one cached JSON object under the key "reddot", read through
 * CacheManager. It holds boolean entries such as discussReplay, subjectQA, qa and entry, plus a
 * server message time that is compared with the locally stored time the message tree was last
 * clicked. hasRedDot picks which flags to consult from the column's style index. clearRedDot sets
 * the matching flag to false, writes the object back, reports the read type to the server on a
 * background task, and posts a ColumnRedDotEvent so listeners can redraw.
 */
package com.w411287291.txga.util.multiplechoicealbun;

import android.os.AsyncTask;
import android.util.Log;

import com.founder.mobile.common.StringUtils;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.network.HttpClient;
import com.w411287291.txga.bean.Column;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.event.MemberEvents;
import com.w411287291.txga.memberCenter.beans.Account;
import com.w411287291.txga.util.ColumnUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ReddocUtils {

	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 判断该栏目是否有红点
	 * 
	 * @param col
	 * @return
	 */
	public static boolean hasRedDot(Column col, ReaderApplication application) {
		if (col == null)
			return false;
		boolean hasRedDot = false;

		// Style 310 reads subjectQA, 311 reads qa, and 312, 1000003 and 1000004 read
		// discussReplay; a style matching no case keeps false.
		switch (col.getColumnStyleIndex()) {
		case ColumnUtils.STYLE_MESSAGES:
			if (hasMessageRedDot(application) || hasDiscussReplayRedDot(application)) {
				hasRedDot = true;
			}
			break;
		case 310:// 主题问答
			hasRedDot = hasSubjectQaRedDot(application);
			break;
		case 311:// 点赞、我的提问
			hasRedDot = hasQaRedDot(application);
			break;
		case 312:// 点赞、我的提问、我的评论
			hasRedDot = hasDiscussReplayRedDot(application);
			break;
		case 1000003:
			hasRedDot = hasDiscussReplayRedDot(application);
			break;
		case 1000004:
			hasRedDot = hasDiscussReplayRedDot(application);
			break;
		case ColumnUtils.STYLE_MEMBER_CENTER:// 点赞、我的提问、我的评论、我的系统消息
			hasRedDot = hasAnyRedDot(application);
			break;
		case 314:// 入编我的
			hasRedDot = hasEntryRedDot(application);
			break;
		}

		return hasRedDot;
	}

	/**
	 * 点赞、我的提问、我的评论、我的系统消息、入编我的
	 * 
	 * @param application
	 * @return
	 */
	private static boolean hasAnyRedDot(ReaderApplication application) {
		// Checks the flags in this order and stops at the first true; it returns false only when
		// all five checks are false.
		if (hasEntryRedDot(application)) {
			return true;
		} else if (hasQaRedDot(application)) {
			return true;
		} else if (hasDiscussReplayRedDot(application)) {
			return true;
		} else if (hasMessageRedDot(application)) {
			return true;
		} else if (hasSubjectQaRedDot(application)) {
			return true;
		}
		return false;
	}

	/**
	 * 主题问答
	 * 
	 * @param application
	 * @return
	 */
	private static boolean hasSubjectQaRedDot(ReaderApplication application) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		boolean hasRedDot = false;
		try {
			// If the cached object is missing or reading it throws, the exception is caught and
			// the result stays false.
			JSONObject reddots = cacheManager.getAsJSONObject("reddot");
			hasRedDot = reddots.optBoolean("subjectQA", false);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return hasRedDot;
	}

	/**
	 * 消息
	 * 
	 * @param application
	 * @return
	 */
	public static boolean hasMessageRedDot(ReaderApplication application) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		JSONObject reddots = cacheManager.getAsJSONObject("reddot");
		if (reddots != null) {
			// optLong gives 0 when messageTime is absent, which is never after the default click
			// time of 0, so no dot.
			long lastTime = reddots.optLong("messageTime");
			try {
				String myMessageTreeClickedTime = cacheManager.getAsString("myMessageTreeClickedTime");
				Date clickedTime = null;
				Date messageTime = null;
				try {
					// A missing click time counts as 0. For example, messageTime 1000 with no
					// stored click gives true, while a click stored as 2000 gives false. A value
					// that fails to parse resets both to 0, giving false.
					if (!StringUtils.isBlank(myMessageTreeClickedTime)) {
						long myTime = Long.parseLong(myMessageTreeClickedTime);
						clickedTime = new Date(myTime);
					} else {
						clickedTime = new Date(0);
					}
					messageTime = new Date(lastTime);
				} catch (Exception e) {
					e.printStackTrace();
					clickedTime = new Date(0);
					messageTime = new Date(0);
				}

				return messageTime.after(clickedTime);
			} catch (Exception e) {
				Log.e("ReddocUtils", e.toString());
			}
		}
		return false;
	}

	/**
	 * 点赞、我的提问
	 * 
	 * @param application
	 * @return
	 */
	public static boolean hasQaRedDot(ReaderApplication application) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		boolean hasRedDot = false;
		try {
			JSONObject reddots = cacheManager.getAsJSONObject("reddot");
			hasRedDot = reddots.optBoolean("qa", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasRedDot;
	}

	/**
	 * 点赞、我的提问、我的评论
	 * 
	 * @param application
	 * @return
	 */
	public static boolean hasDiscussReplayRedDot(ReaderApplication application) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		boolean hasRedDot = false;
		try {
			JSONObject reddots = cacheManager.getAsJSONObject("reddot");
			hasRedDot = reddots.optBoolean("discussReplay", false);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return hasRedDot;
	}

	public static boolean hasEntryRedDot(ReaderApplication application) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		boolean hasRedDot = false;
		try {
			JSONObject reddots = cacheManager.getAsJSONObject("reddot");
			hasRedDot = reddots.optBoolean("entry", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasRedDot;
	}

	/**
	 * 清除某一项的红点标识
	 * 
	 * @param application
	 * @param nowCol
	 */
	public static void clearRedDot(ReaderApplication application, Column nowCol) {
		CacheManager cacheManager = CacheManager.getInstance(application);
		try {
			JSONObject reddots = cacheManager.getAsJSONObject("reddot");
			// Before the server has sent any, the cleared flag starts an object of its own.
			if (reddots == null) {
				reddots = new JSONObject();
			}
			// nowCol must not be null, since only JSONException is caught here.
			switch (nowCol.getColumnStyleIndex()) {
			case ColumnUtils.STYLE_MESSAGES:
				// Stores the current time in milliseconds as a string; hasMessageRedDot parses it
				// back, so any message time up to now no longer shows the dot.
				cacheManager.put("myMessageTreeClickedTime", new Date().getTime() + "");
				// 301 继续清除评论回复红点
			case 303:
				reddots.put("discussReplay", false);
				sendReadStatus(application, 0);
				break;
			case 310:
				reddots.put("subjectQA", false);
				sendReadStatus(application, 1);
				break;
			case 311:
				reddots.put("qa", false);
				sendReadStatus(application, 2);
				break;
			case 314:
				reddots.put("entry", false);
				sendReadStatus(application, 3);
				break;
			case 302:
				reddots.put("myFav", false);
				sendReadStatus(application, 4);
				break;
			}
			// The object is written back and the event posted even when the style matched no case.
			cacheManager.put("reddot", reddots);

			EventBus.getDefault().post(new MemberEvents.ColumnRedDotEvent());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 向服务器回写栏目点击情况
	 * 
	 * @param application
	 * @param type
	 *            0 评论回复 1 主题问答 2 点赞、我的提问 3 入编我的 4 我的收藏
	 */
	public static void sendReadStatus(final ReaderApplication application, final int type) {
		// The request runs off the main thread. Its response is returned, but onPostExecute does
		// nothing with it, so callers get no result or error back.
		new AsyncTask() {

			@Override
			protected Object doInBackground(Object[] params) {
				Account account = application.getAccountInfo();

				StringBuffer url = new StringBuffer();
				url.append(application.apiBaseUrl);
				url.append("read");
				url.append("?siteId=");
				url.append(ReaderApplication.siteId);
				url.append("&type=");
				url.append(type);
				// userID is added only when an account is present; a guest clearing style 311
				// sends read?siteId=…&type=2 with no user.
				if (account != null) {
					url.append("&userID=");
					url.append(account.getMember().getUserid());
				}
				HttpClient httpclient = new HttpClient(10000, 10000);

				return httpclient.doGet(url.toString());
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
			}
		}.execute();

	}

}
