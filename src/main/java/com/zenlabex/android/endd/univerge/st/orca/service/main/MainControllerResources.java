/*
 * Holds the user-visible strings and drawable ids that notification, toast and settings code read
 * as public static fields. Each string starts with a built-in Japanese default, and readResource
 * overwrites the display strings with values from the app's string resources, so the text follows
 * the device locale only after that call. The icon fields are fixed R constants that no method
 * reassigns. setResourcePackageName derives a data directory from getFilesDir, stores it and also
 * sets LogUtil.WRITE_LOG_PATH, while getResourcePackageName returns that path or a fixed fallback.
 * None of the fields are final or synchronized, so every caller in the process shares the same
 * mutable values.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlabex.android.endd.univerge.st.orca.R;
import com.zenlabex.android.endd.univerge.st.orca.service.common.log.LogUtil;

import java.io.File;

/**
 * MainControllerが参照する様々な情報を定義したクラスです。
 */
public class MainControllerResources
{
	/**
	 * Header label for SIP notifications; readResource replaces it with R.string.sip, so code
	 * reading it before that call gets the literal default.
	 */
	public static String MAIN_NOTIFICATION_HEADER_SIP = "SIP";

	/**
	 * Toast texts shown when a mobile-network call interrupts or ends the app's own call; both
	 * defaults are overwritten by readResource from resources of the same name.
	 */
	public static String main_toast_terminal_incomming = "3G着信に応答すると、ST500による通話が切断されます。";
	public static String main_toast_terminal_outgoing = "3G発信を行ったため、ST500による通話が切断されました。";

	/**
	 * アプリケーションリソース：子機登録のレスポンス成功時のメッセージ
	 */
	public static String main_toast_so_write_response_success = "子機登録に成功しました。";
	
	/**
	 * アプリケーションリソース：子機登録のレスポンス失敗時のメッセージ
	 */
	public static String main_toast_so_write_response_fail = "子機登録に失敗しました。";

	/**
	 * アプリケーションリソース：子機登録のState Start時のメッセージ
	 */
	public static String main_toast_so_write_state_start = "子機登録モード開始しました";
	/**
	 * アプリケーションリソース：子機登録のState Write時のメッセージ
	 */
	public static String main_toast_so_write_state_write = "子機登録実行中です";
	
	/**
	 * 保留解除がシステムに拒否された場合に表示する文字列です。
	 */
	public static String callback_error_unholdcall_system="保留解除できませんでした\\nシステムに保留解除を拒否されました";

    // ==============================================================================
    // Notification関連
    // ==============================================================================
	/**
	 * Notificationのtickerに表示するアプリ名としてのタイトル
	 */
	public static String main_notification_title_app			= "システム未接続";
	
	/**
	 * Notificationのtickerに表示するテキストを定義します。
	 */
	public static String main_notification_ticker_logout		= "システム未接続";
	/**
	 * PHS counterparts of the system-state tickers; each is loaded from its own _phs resource in
	 * readResource, so the two families can differ after loading.
	 */
	public static String main_notification_ticker_logout_phs		= "PHS未接続";
	public static String main_notification_ticker_login_wait	= "システム接続中…";
	public static String main_notification_ticker_login_wait_phs	= "PHS接続中…";
	public static String main_notification_ticker_idle			= "通話可能";
	public static String main_notification_ticker_disconnect_busy_tone	= "終話";
	/**
	 * The values containing [%s] are format patterns for one argument. If a caller passes
	 * "呼出中：[%s]" and "200" to String.format, the result is "呼出中：[200]". A translated resource that
	 * drops or adds a %s changes that argument count.
	 */
	public static String main_notification_ticker_outgoing	= "呼出中：[%s]";
	public static String main_notification_ticker_incoming	= "着信中：[%s]";
	public static String main_notification_ticker_connect	= "通話中：[%s]";
	public static String main_notification_ticker_hold		= "保留中：[%s]";
	/**
	 * Held pattern (the other party has put this call on hold) next to hold (this side holds it);
	 * they load from separate resources.
	 */
	public static String main_notification_ticker_held		= "被保留中：[%s]";
	public static String main_notification_ticker_transfer_dial	= "転送";
	public static String main_notification_ticker_transfer	= "転送中：[%s]";
	public static String main_notification_ticker_missed_call	= "不在着信：[%s]";
	public static String main_notification_ticker_missed_call_cecure	= "不在着信";
	/**
	 * Takes two arguments, the first inside the brackets and the second after a space; with "A"
	 * and "hi" it yields "IM受信：[A] hi". The _no_context variant below takes only the first.
	 */
	public static String main_notification_ticker_im		= "IM受信：[%s] %s";
	public static String main_notification_ticker_im_no_context		= "IM受信：[%s]";
	public static String main_notification_ticker_vm		= "VM受信";
	/**
	 * readResource loads this and main_notification_text_iem4k from the same
	 * iem4000_notification_process_stop resource, so after loading the ticker and body text are
	 * identical.
	 */
	public static String main_notification_ticker_iem4k		= "IEM4000：処理を中断しました";
	/**
	 * Both this ticker and main_notification_text_fail_push_token are read from the
	 * fail_get_device_token resource.
	 */
	public static String main_notification_ticker_fail_push_token = "Push利用に必要な情報が取得できませんでした。";
	/**
	 * Loaded in readResource from main_notification_text_rejected_call, the same resource that
	 * supplies main_notification_text_do_not_disturb.
	 */
	public static String main_notification_ticker_do_not_disturb	= "設定により着信を拒否しました";

	/**
	 * 会議通話中の通知バーメッセージ(ticker)
	 */
	public static String main_notification_ticker_conference_connect	= "会議中：[%s:%s]";

	/**
	 * 会議通話中の通知バーメッセージ
	 */
	public static String main_notification_text_conference_connect	= "会議中：[%s:%s]";
	
	/**
	 * 発信中の表示文字列
	 */
	public static String main_notification_text_outgoing		= "呼出中：[%s]";
	
	/**
	 * 着信中の表示文字列
	 */
	public static String main_notification_text_incoming		= "着信中：[%s]";	
	
	/**
	 * 通話中の表示文字列
	 */
	public static String main_notification_text_connect			= "通話中：[%s]";

	/**
	 * Empty until readResource fills it from main_notification_direct_im; code that reads it
	 * earlier gets "".
	 */
	public static String main_notification_direct_im = "";
	
	/**
	 * Same as above: empty until loaded from main_notification_direct_im_focus.
	 */
	public static String main_notification_direct_im_focus = "";
	
	/**
	 * Notificationに表示するテキストを定義します。
	 * Hold中表示の文字列フォーマットを設定します。
	 */
	public static String main_notification_text_hold			= "保留中：[%s]";
	/**
	 * Body-text version of the held pattern; one [%s] argument, like its ticker twin.
	 */
	public static String main_notification_text_held			= "被保留中：[%s]";
	
	/**
	 * Notificationに表示するテキストを定義します。
	 * 転送時に表示する文字列フォーマットを設定します。
	 * 引数は呼び出し先です。
	 */
	public static String main_notification_text_transfer_dial	= "転送";
	/**
	 * One [%s] argument; the bare transfer_dial text above carries no placeholder.
	 */
	public static String main_notification_text_transfer		= "転送中：[%s]";
	
	/**
	 * Notificationに表示するテキストを定義します。
	 * 不在着信フォーマットを設定します。
	 * 引数は呼び出し先です。
	 */
	public static String main_notification_text_missed_call	= "不在着信：[%s]";
	/**
	 * Missed-call text without a placeholder, unlike the [%s] variant just above; each loads from
	 * its own resource.
	 */
	public static String main_notification_text_missed_call_cecure	= "不在着信";
	
	/**
	 * IM受信時の表示文字列
	 */
	
	public static String main_notification_text_im		= "IM受信：[%s] %s";
	/**
	 * One-argument form of the IM text, without the trailing message part.
	 */
	public static String main_notification_text_im_no_context		= "IM受信：[%s]";
	/**
	 * No placeholder at all, so it can be shown as is; loaded from
	 * main_notification_text_inuc_im_no_context.
	 */
	public static String main_notification_text_inuc_im_no_context		= "メッセージがあります。";
	
	/**
	 * ボイスメール受信
	 */
	public static String main_notification_text_vm		= "VM受信";
	
	
	/**
	 * IEM4000の処理中断時
	 */
	public static String main_notification_text_iem4k		= "IEM4000：処理を中断しました";
	/**
	 * Push Token取得失敗
	 */
	public static String main_notification_text_fail_push_token = "Push利用に必要な情報が取得できませんでした。";
	
	/**
	 * 代表電話着信時の既定のパイロット名
	 */
	public static String group_call_default_pilotname		= "代表電話着信";

	
	/**
	 * Notificationに表示するテキストを定義します。
	 * 設定により着信を拒否した場合
	 */
	public static String main_notification_text_do_not_disturb	= "設定により着信を拒否しました";

	/**
	 * 着信画面、不在着信通知で表示する際に使用されるAnonymousの表示文字列
	 */
	public static String main_notification_number_anonymous		= "非通知";
	/**
	 * 保留リコール時の表示文字列
	 */
	public static String main_notification_number_recall		= "保留リコール";

	/**
	 * 履歴件数に付ける単位の文字列
	 */
	public static String history_count										= "件";
	
	// ==============================================================================

	//== リソース Start =======================================================

	/**
	 * 待ち受け時の表示文字列
	 */
	public static String main_notification_text_idle			= "通話可能";

	
	/**
	 * システム未接続時の表示文字列
	 */
	public static String main_notification_text_logout			= "システム未接続";
	/**
	 * PHS counterpart of the logout text, loaded from its own resource.
	 */
	public static String main_notification_text_logout_phs			= "PHS未接続";
	
	/**
	 * システム接続中の表示
	 */
	public static String main_notification_text_login_wait		= "システム接続中…";
	/**
	 * PHS counterpart of the connecting text.
	 */
	public static String main_notification_text_login_wait_phs		= "PHS接続中…";

	/**
	 * 切断時の文言
	 */
	public static String main_notification_text_disconnect_busy_tone		= "終話";


	/**
	 * Display names for incoming-lamp colors. Only the "none" default is Japanese and the rest are
	 * English literals, until readResource loads all eight from resources.
	 */
	public static String main_incoming_lamp_color_none = "なし";
	public static String main_incoming_lamp_color_blue = "Blue";
	public static String main_incoming_lamp_color_cyan = "Cyan";
	public static String main_incoming_lamp_color_lime = "Lime";
	public static String main_incoming_lamp_color_yellow = "Yellow";
	public static String main_incoming_lamp_color_red = "Red";
	public static String main_incoming_lamp_color_magenta = "Magenta";
	public static String main_incoming_lamp_color_white = "White";

	/**
	 * Labels for vibration patterns one to six; main_vibration_list_7 is the "none" entry. All
	 * seven are reloaded by readResource.
	 */
	public static String main_vibration_list_1 = "パターン１";
	public static String main_vibration_list_2 = "パターン２";
	public static String main_vibration_list_3 = "パターン３";
	public static String main_vibration_list_4 = "パターン４";
	public static String main_vibration_list_5 = "パターン５";
	public static String main_vibration_list_6 = "パターン６";
	public static String main_vibration_list_7 = "なし";
    /**
     * Default profile name; replaced from main_profile_name_default.
     */
    public static String main_profile_name_default = "プロファイル";

    /**
     * Label for an exception rule; replaced from R.string.exception_rule.
     */
    public static String exception_rule = "例外";
    
	/**
	 * Labels for the answer, video-answer and reject notification actions, loaded from
	 * notification_call_answer, notification_call_answer_video and notification_call_refual.
	 */
	public static String main_notification_call_answer = "応答";
	public static String main_notification_call_answer_video = "Video応答";
	public static String main_notification_call_refual = "拒否";
    
  //== リソース End ======================================================================
   
	//= IconId start ====================================================================================
	
	
    public static int main_notification_icon_not_connect = R.drawable.notification_icon_notconnect_image;
    /**
     * Drawable ids are fixed at build time through R and readResource does not touch them, so only
     * code that assigns these fields directly can change them.
     */
    public static int main_notification_icon_logout = R.drawable.notification_icon_logout_image;
    public static int main_notification_icon_idle = R.drawable.notification_icon_idle_image;
    public static int main_notification_icon_call = R.drawable.notification_icon_call_image;
    public static int main_notification_icon_missed = R.drawable.notification_icon_missed_call_image;
    public static int main_notification_icon_im = R.drawable.notification_icon_im_image;
    public static int main_notification_icon_vm = R.drawable.notification_icon_vm_image;
    public static int main_notification_icon_iem4k = R.drawable.notification_icon_iem_4k_image;
    public static int main_notification_icon_hold = R.drawable.notification_icon_hold_image;
    public static int main_notification_icon_inuc_im = R.drawable.notification_icon_inuc_im_image;
    public static int main_notification_icon_network_dummy = R.drawable.orca_notification_icon_dummy;
    public static int main_notification_icon_group_call = R.drawable.notification_icon_group_call_image;
    
    /**
     * Each SIP icon id points to the same drawable as its non-SIP counterpart above, so the two
     * sets look the same unless a field is reassigned.
     */
    public static int main_notification_icon_not_connect_sip = R.drawable.notification_icon_notconnect_image;
    public static int main_notification_icon_logout_sip = R.drawable.notification_icon_logout_image;
    public static int main_notification_icon_idle_sip = R.drawable.notification_icon_idle_image;
    public static int main_notification_icon_call_sip = R.drawable.notification_icon_call_image;
    public static int main_notification_icon_missed_sip = R.drawable.notification_icon_missed_call_image;
    public static int main_notification_icon_im_sip = R.drawable.notification_icon_im_image;
    
    /**
     * Each _nonchar PHS field holds the same drawable id as its plain PHS partner.
     */
    public static int main_notification_icon_not_connect_phs = R.drawable.notification_icon_notconnect_phs_image;
    public static int main_notification_icon_not_connect_phs_nonchar = R.drawable.notification_icon_notconnect_phs_image;
    public static int main_notification_icon_logout_phs = R.drawable.notification_icon_logout_phs_image;
    public static int main_notification_icon_logout_phs_nonchar = R.drawable.notification_icon_logout_phs_image;
    public static int main_notification_icon_idle_phs = R.drawable.notification_icon_idle_phs_image;
    public static int main_notification_icon_idle_phs_nonchar = R.drawable.notification_icon_idle_phs_image;
    public static int main_notification_icon_call_phs = R.drawable.notification_icon_call_phs_image;
    public static int main_notification_icon_missed_phs = R.drawable.notification_icon_missed_call_phs_image;
    public static int main_notification_icon_hold_phs = R.drawable.notification_icon_hold_phs_image;
    
    /**
     * Icons for the answer, video-answer and drop buttons, matching the three action labels
     * defined with the other strings.
     */
    public static int main_notification_answer = R.drawable.notification_button_icon_answer;
    public static int main_notification_answer_video = R.drawable.notification_button_icon_answer_video;
    public static int main_notification_drop = R.drawable.notification_button_icon_drop;
    /**
     * Fallback that getResourcePackageName returns until setResourcePackageName has stored a path.
     */
    private static String DEFAULT_PACKAGE_NAME = "/data/data/com.zenlabex.android.endd.univerge3c.mcp";
    /**
     * Stays null until setResourcePackageName succeeds; getResourcePackageName treats null as "use
     * the fallback".
     */
    private static String mResourcePackageName = null;
    
    /**
     * ActivityのViewだけを使いまわす場合のロックView取得処理です。
     * @param context アプリケーションコンテキスト
     * @return ロック画面のView
     */
    public static View getActivityLockView(Context context)
	{
		// Inflating with a null root gives a detached view whose root layout params are not
		// applied; each call returns a new View, so callers may attach it without removing an
		// earlier one.
		LayoutInflater inflater = LayoutInflater.from(context);
		View lockView = inflater.inflate(R.layout.activity_lock,null);
		return lockView;
	}
    
    public static String getResourcePackageName()
    {
      // Before setResourcePackageName has run, or if it failed, callers get the fixed fallback
      // path instead of null.
      if(mResourcePackageName == null)
      {
        return DEFAULT_PACKAGE_NAME;
      }
      else
      {
        return mResourcePackageName;
      }
    }
    
    /**
     * filesディレクトリのパスから"/files"を除いたものをリソースパスとし、ログ出力先にも設定します。
     */
    public static void setResourcePackageName(Context context)
    {
      // Any exception is swallowed. In that case mResourcePackageName and LogUtil.WRITE_LOG_PATH
      // keep their earlier values, so getResourcePackageName may still return the fallback.
      try
      {
      	// getFilesDir is the app's private files directory; the code below strips the "/files"
      	// part to get its parent.
      	File packageDir = context.getFilesDir();
      	if(packageDir != null)
      	{
      		String packagePath = packageDir.toString();
      		String format = "/files";
      		if(packagePath != null)
      		{
      		  // replaceAll treats "/files" as a regular expression, but it has no special
      		  // characters, so it matches literally. Every occurrence is removed, not just the
      		  // last. For example, "/data/user/0/pkg/files" becomes "/data/user/0/pkg".
      		  if(packagePath.contains(format))
      		  {
      		    mResourcePackageName = packagePath.replaceAll(format, "");
      		  }
      		  else
      		  {
      		    // A path without "/files" is used unchanged as the resource path.
      		    mResourcePackageName = packagePath;
      		  }
      		  // The log output path is set to the same value each time a path is stored, so both
      		  // stay in step.
      		  LogUtil.WRITE_LOG_PATH = mResourcePackageName;
      		}
      	}
      }
      catch(Exception e)
      {
        
      }
    }

	//= IconId end ====================================================================================
    
    public static void readResource(Context applicationcontext){
    	// Reads each string through the given Context, so the values follow that Context's locale
    	// at the time of the call. Calling it again, for example after a language change, reloads
    	// them all. Code that reads a field before the first call sees the built-in default.
    	main_toast_terminal_incomming = applicationcontext.getString(R.string.main_toast_terminal_incomming);
		
		main_toast_terminal_outgoing = applicationcontext.getString(R.string.main_toast_terminal_outgoing);
		
		main_toast_so_write_response_success = applicationcontext.getString(R.string.main_toast_so_write_response_success);
		
		main_toast_so_write_response_fail = applicationcontext.getString(R.string.main_toast_so_write_response_fail);
		
		main_toast_so_write_state_start = applicationcontext.getString(R.string.main_toast_so_write_state_start);
		
		main_toast_so_write_state_write = applicationcontext.getString(R.string.main_toast_so_write_state_write);
		
		callback_error_unholdcall_system = applicationcontext.getString(R.string.callback_error_unholdcall_system);

		
		// The SIP header label comes from R.string.sip, a resource whose name differs from the
		// field name.
		MAIN_NOTIFICATION_HEADER_SIP = applicationcontext.getString(R.string.sip);

		main_notification_title_app = applicationcontext.getString(R.string.main_notification_title_app);

		main_notification_ticker_logout		= applicationcontext.getString(R.string.main_notification_ticker_logout);
		main_notification_ticker_logout_phs		= applicationcontext.getString(R.string.main_notification_ticker_logout_phs);
		
		main_notification_ticker_login_wait		= applicationcontext.getString(R.string.main_notification_ticker_login_wait);
		main_notification_ticker_login_wait_phs		= applicationcontext.getString(R.string.main_notification_ticker_login_wait_phs);
		
		main_notification_ticker_idle		= applicationcontext.getString(R.string.main_notification_ticker_idle);
		
		main_notification_ticker_disconnect_busy_tone		= applicationcontext.getString(R.string.main_notification_ticker_disconnect_busy_tone);
		
		main_notification_ticker_outgoing	= applicationcontext.getString(R.string.main_notification_ticker_outgoing);
		
		main_notification_ticker_incoming	= applicationcontext.getString(R.string.main_notification_ticker_incoming);
		
		main_notification_ticker_connect	= applicationcontext.getString(R.string.main_notification_ticker_connect);
		
		main_notification_ticker_hold		= applicationcontext.getString(R.string.main_notification_ticker_hold);
		
		main_notification_ticker_held		= applicationcontext.getString(R.string.main_notification_ticker_held);
		
		main_notification_ticker_transfer_dial	= applicationcontext.getString(R.string.main_notification_ticker_transfer_dial);
		
		main_notification_ticker_transfer	= applicationcontext.getString(R.string.main_notification_ticker_transfer);

		main_notification_ticker_missed_call	= applicationcontext.getString(R.string.main_notification_ticker_missed_call);
		main_notification_ticker_missed_call_cecure	= applicationcontext.getString(R.string.main_notification_ticker_missed_call_cecure);

		main_notification_ticker_im		= applicationcontext.getString(R.string.main_notification_ticker_im);
		
		main_notification_ticker_im_no_context		= applicationcontext.getString(R.string.main_notification_ticker_im_no_context);

		main_notification_ticker_vm		= applicationcontext.getString(R.string.main_notification_ticker_vm);

		// The ticker takes its text from iem4000_notification_process_stop rather than from a
		// main_notification_ticker_* resource.
		main_notification_ticker_iem4k		= applicationcontext.getString(R.string.iem4000_notification_process_stop);
		
		// The conference ticker loads from main_notification_ticker_conference. Its pattern has
		// two placeholders, as in "会議中：[%s:%s]".
		main_notification_ticker_conference_connect		= applicationcontext.getString(R.string.main_notification_ticker_conference);

		main_notification_ticker_fail_push_token = applicationcontext.getString(R.string.fail_get_device_token);
		
		// The do-not-disturb ticker is filled from main_notification_text_rejected_call, the same
		// resource used for the body text further down.
		main_notification_ticker_do_not_disturb		= applicationcontext.getString(R.string.main_notification_text_rejected_call);
		/**
		 * システム未接続時の文言
		 */
		main_notification_text_logout		= applicationcontext.getString(R.string.main_notification_text_logout);
		main_notification_text_logout_phs		= applicationcontext.getString(R.string.main_notification_text_logout_phs);
		
		/**
		 * システム接続中文言
		 */
		main_notification_text_login_wait	= applicationcontext.getString(R.string.main_notification_text_login_wait);
		main_notification_text_login_wait_phs	= applicationcontext.getString(R.string.main_notification_text_login_wait_phs);
		
		/**
		 * 待ち受け時のステータステキスト
		 */
		main_notification_text_idle		= applicationcontext.getString(R.string.main_notification_text_idle);
		
		main_notification_text_disconnect_busy_tone		= applicationcontext.getString(R.string.main_notification_text_disconnect_busy_tone);
		
		main_notification_text_outgoing	= applicationcontext.getString(R.string.main_notification_text_outgoing);
		
		main_notification_text_incoming	= applicationcontext.getString(R.string.main_notification_text_incoming);

		main_notification_text_connect	= applicationcontext.getString(R.string.main_notification_text_connect);

		main_notification_text_hold		= applicationcontext.getString(R.string.main_notification_text_hold);

		main_notification_text_held		= applicationcontext.getString(R.string.main_notification_text_held);

		main_notification_text_transfer_dial	= applicationcontext.getString(R.string.main_notification_text_transfer_dial);
		
		main_notification_text_transfer	= applicationcontext.getString(R.string.main_notification_text_transfer);
		
		main_notification_text_missed_call	= applicationcontext.getString(R.string.main_notification_text_missed_call);
		
		main_notification_text_missed_call_cecure	= applicationcontext.getString(R.string.main_notification_text_missed_call_cecure);
		
		main_notification_text_im		= applicationcontext.getString(R.string.main_notification_text_im);

		main_notification_text_im_no_context		= applicationcontext.getString(R.string.main_notification_text_im_no_context);

		main_notification_text_vm		= applicationcontext.getString(R.string.main_notification_text_vm);

		main_notification_text_iem4k		= applicationcontext.getString(R.string.iem4000_notification_process_stop);
		
		// The conference body text loads from main_notification_text_conference, which also
		// expects two arguments.
		main_notification_text_conference_connect		= applicationcontext.getString(R.string.main_notification_text_conference);
		
		main_notification_text_inuc_im_no_context		= applicationcontext.getString(R.string.main_notification_text_inuc_im_no_context);

		main_notification_text_fail_push_token	= applicationcontext.getString(R.string.fail_get_device_token);
		
		main_notification_text_do_not_disturb		= applicationcontext.getString(R.string.main_notification_text_rejected_call);
		
		// Shown instead of a caller number when the number is withheld, replacing the default
		// "非通知".
		main_notification_number_anonymous		= applicationcontext.getString(R.string.main_notification_number_anonymous);
		
		main_notification_number_recall		= applicationcontext.getString(R.string.main_notification_number_recall);

		history_count = applicationcontext.getString(R.string.history_count);
		
		group_call_default_pilotname = applicationcontext.getString(R.string.group_call_default_pilotname);

		// The eight lamp color names are reloaded in the same order as their declarations.
		main_incoming_lamp_color_none = applicationcontext.getString(R.string.main_incoming_lamp_color_none);
		main_incoming_lamp_color_blue = applicationcontext.getString(R.string.main_incoming_lamp_color_blue);
		main_incoming_lamp_color_cyan = applicationcontext.getString(R.string.main_incoming_lamp_color_cyan);
		main_incoming_lamp_color_lime = applicationcontext.getString(R.string.main_incoming_lamp_color_lime);
		main_incoming_lamp_color_yellow = applicationcontext.getString(R.string.main_incoming_lamp_color_yellow);
		main_incoming_lamp_color_red = applicationcontext.getString(R.string.main_incoming_lamp_color_red);
		main_incoming_lamp_color_magenta = applicationcontext.getString(R.string.main_incoming_lamp_color_magenta);
		main_incoming_lamp_color_white = applicationcontext.getString(R.string.main_incoming_lamp_color_white);

		// All seven vibration labels are reloaded, including the "none" entry, list_7.
		main_vibration_list_1 = applicationcontext.getString(R.string.main_vibration_list_1);
		main_vibration_list_2 = applicationcontext.getString(R.string.main_vibration_list_2);
		main_vibration_list_3 = applicationcontext.getString(R.string.main_vibration_list_3);
		main_vibration_list_4 = applicationcontext.getString(R.string.main_vibration_list_4);
		main_vibration_list_5 = applicationcontext.getString(R.string.main_vibration_list_5);
		main_vibration_list_6 = applicationcontext.getString(R.string.main_vibration_list_6);
		main_vibration_list_7 = applicationcontext.getString(R.string.main_vibration_list_7);
		
		main_profile_name_default = applicationcontext.getString(R.string.main_profile_name_default);     	
    	
	    exception_rule = applicationcontext.getString(R.string.exception_rule);
	    main_notification_call_answer = applicationcontext.getString(R.string.notification_call_answer);
		main_notification_call_answer_video = applicationcontext.getString(R.string.notification_call_answer_video);
		main_notification_call_refual = applicationcontext.getString(R.string.notification_call_refual);

	    main_notification_direct_im = applicationcontext.getString(R.string.main_notification_direct_im);
	    
	    main_notification_direct_im_focus = applicationcontext.getString(R.string.main_notification_direct_im_focus);
	    // The connection-state fields are declared after this method and start as empty strings.
	    // They only hold text once these lines have run.
	    connection_state_notification_unstable = applicationcontext.getString(R.string.connection_state_notification_unstable);
	    connection_state_notification_network_changed = applicationcontext.getString(R.string.connection_state_notification_network_changed);
	    connection_state_notification_network_not_connected = applicationcontext.getString(R.string.connection_state_notification_network_not_connected);
	    // The packet-loss text is read from connection_state_packet_loss_percentage, a resource
	    // whose name differs from the field name.
	    connection_state_notification_packet_lost = applicationcontext.getString(R.string.connection_state_packet_loss_percentage);
		}
    
    /**
     * Connection-state notification texts. Unlike the fields above, they have no built-in default
     * beyond "" and depend entirely on readResource.
     */
    public static String connection_state_notification_unstable = "";
    public static String connection_state_notification_network_changed = "";
    public static String connection_state_notification_network_not_connected = "";
    public static String connection_state_notification_packet_lost = "";
   }
