/*
 * Builds the More screen as four titled groups of tappable rows, one group per label array, in the
 * order addPart is called from onCreate. Each row is inflated from a shared item layout, given its
 * label as text and as view tag, and some rows get a description or an unread marker. The
 * check-update row compares a server build number with a fixed local one, and checkForUpdate
 * repeats that comparison to either open the update activity with the server's details or show a
 * tip dialog. addPart reads context and app, so both must be set in onCreate before any group is
 * built.
 */
package com.welritia.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.atrace.complete.AppWallSDK;
import com.welritia.app.AppLog;
import com.welritia.app.R;
import com.welritia.app.dialog.TipDialog;
import com.welritia.app.sys.HBSysSoftUpdateApp;
import com.welritia.app.util.AppHelper;
import com.welritia.app.util.VersionUtil;

import jzt.max.MaxApplication;
import jzt.max.model.UpdateInfo;

/**
 * The More screen (更多): it builds four groups of menu rows from the label arrays below. The order
 * inside each array is the order on screen.
 */
public class HBSettingScreen extends Activity
{
	private final String grabTicketLabel = "一键抢票";
	private final String moneySaverLabel = "省钱助手";
	private final String upgradeLabel = "升级充值";

	private final String memberCenterLabel = "会员中心";
	private final String balanceQueryLabel = "查询余额";
	private final String proxyRechargeLabel = "代人充值";
	private final String settingsCenterLabel = "设置中心";

	private final String featuredLabel = "精品推荐";
	private final String frequentNumbersLabel = "常用号码";

	private final String checkUpdateLabel = "检查更新";
	private final String helpLabel = "帮助说明";
	private final String aboutLabel = "关于";

	/**
	 * Rows are matched by string equality against the label fields, so a label used here must be
	 * the same constant tested in addPart.
	 */
	private String[] ticketMenuItems = { grabTicketLabel, moneySaverLabel, upgradeLabel };
	private String[] accountMenuItems = { memberCenterLabel, balanceQueryLabel, proxyRechargeLabel, settingsCenterLabel };
	private String[] appCenterItems = { featuredLabel, frequentNumbersLabel };
	private String[] softwareInfoItems = { checkUpdateLabel, helpLabel, aboutLabel };

	/**
	 * One listener instance is shared by every row except the featured row, which gets no listener
	 * of its own.
	 */
	private View.OnClickListener itemClickListener = new SectionClickListener( this );
	Handler updateHandler = new ScreenHandler( this );

	private LinearLayout partsContainer; /*part is a group*/
	Context context;
	AppHelper appHelper;
	Bundle updateExtras;
	MaxApplication app;
	
	/**
	 * 
	 * @param partName 名字
	 * @param items 条目标题
	 */
	private void addPart(String partName, String[] items)
	{
		/*group*/LinearLayout part = ( LinearLayout ) LayoutInflater.from( this ).inflate( R.layout.hbsettings_part, null );
		/*group 名字实例*/TextView partNameTextView = part.findViewById( R.id.part_name );
		partNameTextView.setText( partName );

		for (int j = 0; j < items.length; j++)
		{
			String title = items[j];
			// The unread marker appears only on the grab-ticket row, and only while the flag in
			// the shared preference file is false; an absent flag counts as false, so the marker
			// shows until something stores true.
			boolean hasNewFeature = title.equals( grabTicketLabel )
					&& !context.getSharedPreferences( "more_settings_shared", Context.MODE_PRIVATE ).getBoolean(
							"is_show_spring_transport", false );

			// The first row of each group hides its divider line so the group does not start with
			// a separator.
			boolean isFirst = j == 0;

			/*item*/LinearLayout item = ( LinearLayout ) LayoutInflater.from( this ).inflate( R.layout.hbsettings_item, null );
			View itemLine = item.findViewById( R.id.item_line );
			TextView itemTextView = item.findViewById( R.id.item_title );
			ImageView newFeature = item.findViewById( R.id.item_unread );
			ImageView go = item.findViewById( R.id.item_arrow );

			itemTextView.setText( title );
			go.setVisibility( View.VISIBLE );

			if (hasNewFeature)
			{
				newFeature.setVisibility( View.VISIBLE );
			}

			// An empty description means no value text; only the rows handled below get one, and
			// the value view stays in its layout default otherwise.
			String descriptionStr = "";

			if (isFirst)
			{
				itemLine.setVisibility( View.GONE );
			}

			if (title.equals( checkUpdateLabel ))
			{
				UpdateInfo info = app.getUpdateInfo();
				if (info != null)
				{
					String serverVersion = VersionUtil.formatVersion( info.getVersion() );
					String currentVersion = getString( R.string.version );
					// The comparison uses parsed build numbers, while the text shows the formatted
					// version string.
					int serversVn = VersionUtil.parseVersionNumber( info.getVersion() );
					// build number of the installed version
					int localVn = VersionUtil.parseVersionNumber( "603184010" );
					// Only a strictly greater server number counts as an update; an equal or lower
					// one shows the current version instead.
					boolean hasUpdate = serversVn > localVn;
					if (hasUpdate)
					{
						descriptionStr = "可更新至最新版本:" + serverVersion;
					}
					else
					{
						descriptionStr = "当前版本:" + currentVersion;
					}
				}
				else
				{
					// With no update info from the application object, the row still shows the
					// current version.
					descriptionStr = "当前版本:" + getString( R.string.version );
				}
			}
			else if (title.equals( moneySaverLabel ))
			{
				descriptionStr = "分析话费支出，帮您节约开支";
			}
			else if (title.equals( upgradeLabel ))
			{
				descriptionStr = "充值为VIP会员，充得多送更多";
			}
			else if (title.equals( memberCenterLabel ))
			{
				descriptionStr = "贵宾会员专享特权服务";
			}

			if (!descriptionStr.equals( "" ))
			{
				TextView itemDesTextView = item.findViewById( R.id.item_value );
				itemDesTextView.setVisibility( View.VISIBLE );
				itemDesTextView.setText( descriptionStr );
			}

			// The label is the only per-row data attached to the view.
			item.setTag( title );

			if (title.equals( featuredLabel ))
			{
				// The featured row is handed to AppWallSDK as its trigger view instead of getting
				// the shared click listener.
				AppWallSDK.setTriggerView( this, item );
			}
			else
			{
				item.setOnClickListener( itemClickListener );
			}

			part.addView( item );
		}

		partsContainer.addView( part );

	}

	/**
	 * Opens the update screen when the server has a newer build, otherwise tells the user the app is up to date.
	 */
	static void checkForUpdate(HBSettingScreen screen)
	{
		UpdateInfo info = screen.app.getUpdateInfo();
		int newVersion = VersionUtil.parseVersionNumber( info.getVersion() );
		// This literal must stay the same as the one in addPart, or the row text and the update
		// action disagree.
		int oldVersion = VersionUtil.parseVersionNumber( "603184010" );
		AppLog.log( "newVersion==>" + newVersion + "===" + info.getVersion() + " || oldVersion==>" + oldVersion );
		if (newVersion > oldVersion)
		{
			// The extras are kept on the screen as well as copied into the intent that opens the
			// update activity.
			screen.updateExtras = new Bundle();
			screen.updateExtras.putString( "key", info.getKey() );
			screen.updateExtras.putString( "new_version", info.getVersion() );
			screen.updateExtras.putString( "pinfo", info.getPinfo() );
			screen.updateExtras.putString( "url", info.getUrl() );
			screen.updateExtras.putString( "describ", info.getDescription( 0 ) );
			screen.updateExtras.putBoolean( "remain", true );
			Intent intent = new Intent( screen.context, HBSysSoftUpdateApp.class );
			intent.putExtras( screen.updateExtras );
			screen.startActivity( intent );
		}
		else
		{
			new TipDialog( screen.context, "当前版本已经是最新版本" );
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFormat( PixelFormat.RGBA_8888 );
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		// requestWindowFeature is called before setContentView, which the platform requires.
		super.onCreate( savedInstanceState );
		setContentView( R.layout.main_module_layout );

		// context and app are set here, before addPart runs, because addPart reads preferences
		// through context and update info through app.
		context = this;

		app = ( MaxApplication ) this.getApplication();

		partsContainer = this.findViewById( R.id.more_content );

		AppWallSDK.init( this, "YOUR_APP_ID", "YOUR_APP_SECRET" );

		( ( TextView ) findViewById( R.id.tv_title ) ).setText( "更多" );
		findViewById( R.id.title_bar_left_layout ).setVisibility( View.GONE );
		findViewById( R.id.title_bar_right_layout ).setVisibility( View.VISIBLE );
		ImageView btnSettings = findViewById( R.id.btn_right );
		btnSettings.setBackgroundResource( R.drawable.more_settings_selector );

		btnSettings.setOnClickListener( new RightButtonClickListener( this ) );

		// The call order sets the on-screen order of the groups.
		addPart( "省钱助手", ticketMenuItems );
		addPart( "帐户管理", accountMenuItems );
		addPart( "应用中心", appCenterItems );
		addPart( "软件信息", softwareInfoItems );

		Button quitButton = findViewById( R.id.more_exit );
		quitButton.setOnClickListener(new ExitClickListener(this)  );

	}

}
