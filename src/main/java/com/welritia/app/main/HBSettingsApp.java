/*
 * Builds the settings screen as three sections of rows from parallel arrays of item ids, titles,
 * switch flags and preference keys. addSection turns each index into an ItemHolder, fills it from
 * stored settings and describeItem, links it to its inflated row as the view tag, and records it
 * in itemMap by id. Values live in the private "more_settings_shared" preference file, the same
 * one HBSettingScreen reads; saveSetting and loadSetting choose boolean or string storage from the
 * key's suffix. onCreate must create itemMap before the sections are added.
 */
package com.welritia.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritia.app.R;

import java.util.HashMap;

public class HBSettingsApp extends Activity
{


	/**
	 * Each section's four arrays are index-aligned; addSection loops over the titles length and
	 * indexes the others by the same position, so a shorter array throws. The ids must also match
	 * the cases in readSettingValue and describeItem.
	 */
	private int[] dialItemIds = { 17, 18, 19, 20 };
	private String[] dialItemTitles = { "优选拨号模式", "拨号智能匹配", "快速拨号", "允许模拟放音" };
	String[] dialModeNames = { "普通模式", "省钱模式" };
	/**
	 * These flags decide whether a row is an on/off switch. A false row shows an arrow and a text
	 * value instead.
	 */
	private boolean[] dialItemSwitchable = { false, true, false, true };
	/**
	 * The quick-dial row has no key; loadSetting's caught exception returns the default, and the
	 * resulting Boolean fails the String cast in addSection, leaving an empty text value.
	 */
	private String[] dialPrefKeys = { "dial_mode_text", "dial_search_switch", null, "analog_tingtone_switch" };

	private int[] callRecordItemIds = { 49 };
	private String[] callRecordItemTitles = { "通话记录中显示头像" };
	private boolean[] callRecordItemSwitchable = { true };
	private String[] callRecordPrefKeys = { "show_photo_switch" };

	private int[] contactItemIds = { 65/*显示手机号*/, 66/*通讯录中显示头像*/ };
	private String[] contactItemTitles = { "显示手机号","通讯录中显示头像" };
	private boolean[] contactItemSwitchable = { true, true };
	private String[] contactPrefKeys = { "show_phone_switch", "show_contact_photo_switch" };

	private LinearLayout container;
	/**
	 * Keyed by item id, so a repeated id replaces the earlier holder.
	 */
	HashMap<Integer, ItemHolder> itemMap ;

	
	private View.OnClickListener itemClickListener = new ItemClickListener( this );

	/**
	 * Ids 49, 18 and 19 default to true and 20, 65 and 66 to false; any other id, such as 17,
	 * returns "" without reading preferences.
	 */
	private static Object readSettingValue(Context context, String keyName, int itemId)
	{
		Object value = "";
		switch (itemId)
		{
			case 49:
			case 18:
			case 19:
				value = loadSetting( context, keyName, true );
				break;
			case 20:
			case 65:
			case 66:
				value = loadSetting( context, keyName, false );
				break;
			default:
				break;
		}

		return value;
	}
	Handler handler = new SettingsHandler(this);
	
	/**
	 * Only ids 17 to 20 get a description; every other id returns "", which keeps the row's
	 * content view hidden.
	 */
	String describeItem(int itemId)
	{

		String descriptionStr = "";

		switch (itemId)
		{
			case 17:
			{
				int modeValue = 0;
				try
				{
					// The default 1 is stored as a string key, so an unset mode reads "1" and
					// parses to 1, the saving-mode text; an unparsable value leaves 0, the
					// normal-mode text.
					modeValue = Integer.parseInt( loadSetting( this, "dial_mode_text", 1 ).toString() );
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// A mode other than 0 or 1 leaves the description empty.
				switch (modeValue) {
					case 0:
						descriptionStr = "当前模式为普通模式：通过当地运营商网络拨打，费用由运营商收取";
						break;
					case 1:
						descriptionStr = "当前模式为省钱模式：通过易话宝服务系统拨打，话费低至3分5";
						break;
				}
			}
				break;
            case 18:
			{
				descriptionStr = "拨号输入时自动从好友列表、通讯录匹配相似记录";
			}
				break;
			case 19:
			{
				descriptionStr = "设定的快速拨号信息是否显示在对应拨号数字侧面";
			}
				break;
			case 20:
			{
				descriptionStr = "发起回拨请求时，软件模拟放音";
			}
				break;

			default:
				break;
		}

		return descriptionStr;
	}

	private void addSection(String sectionName, int[] itemIds, String[] titles, boolean[] switchable, String[] keys)
	{
		/*section*/LinearLayout part = ( LinearLayout ) LayoutInflater.from( this ).inflate(
				R.layout.hbsettings_part, null );
		/*section name*/TextView partNameTextView = part.findViewById( R.id.part_name );
		partNameTextView.setText( sectionName );

		for (int j = 0; j < titles.length; j++)
		{
			ItemHolder holder = new ItemHolder( this );
			holder.id = itemIds[j];
			holder.title = titles[j];
			holder.description = describeItem(itemIds[j]);
			holder.isSwitch = switchable[j];
			holder.key = keys[j];

			// A failed read or cast leaves a switch row unchecked.
			if (switchable[j])
			{
				try
				{
					holder.checked = ( Boolean ) readSettingValue( this, keys[j], itemIds[j] );
				}
				catch (Exception e)
				{
					holder.checked = false;
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					// A non-String result, such as the Boolean returned for a switch id, throws
					// here and falls back to "".
					holder.textValue = ( String ) readSettingValue( this, keys[j], itemIds[j] );
				}
				catch (Exception e)
				{
					holder.textValue = "";
					e.printStackTrace();
				}
			}

			boolean isFirst = j == 0;

			/*item*/LinearLayout item = ( LinearLayout ) LayoutInflater.from( this ).inflate( R.layout.hbsettings_item,
					null );

			View itemLine = item.findViewById( R.id.item_line );

			holder.titleView = item.findViewById( R.id.item_title );
			holder.contentView = item.findViewById( R.id.item_content );
			holder.valueView = item.findViewById( R.id.item_value );
			holder.arrowView = item.findViewById( R.id.item_arrow );
			holder.switchView = item.findViewById( R.id.item_switch );
			holder.smallValueView = item.findViewById( R.id.item_small_value );




			if (isFirst)
			{
				itemLine.setVisibility( View.GONE );
			}
			if (holder.isSwitch)
			{
				holder.switchView.setBackgroundResource( holder.checked ? R.drawable.btn_settings_switch_sel
						: R.drawable.btn_settings_switch );
				holder.switchView.setVisibility( View.VISIBLE );
			}
			else
			{
				holder.arrowView.setVisibility( View.VISIBLE );
			}

			holder.titleView.setText( holder.title );
			if (!"".equals( holder.description ))
			{
				holder.contentView.setVisibility( View.VISIBLE );
				holder.contentView.setText( holder.description );
			}


			// An empty value, as id 17 gets from readSettingValue, keeps the value view hidden.
			if (null != holder.textValue && !"".equals( holder.textValue ))
			{
				holder.valueView.setVisibility( View.VISIBLE );
				holder.valueView.setText( holder.textValue );
			}

			// The holder and its row point at each other through the tag, and itemMap finds the
			// holder by id.
			holder.itemLayout = item;
			item.setTag( holder );
			item.setOnClickListener( itemClickListener );
			itemMap.put( holder.id, holder );

			part.addView( item );
		}

		container.addView( part );
	}

	/**
	 * Returns false without writing for a null or empty key, a null value or an empty-string
	 * value. Keys ending in "switch" store Boolean.valueOf of the value's text, so only "true" in
	 * any letter case stores true and "1" stores false; other keys store the text. commit writes
	 * synchronously, and true is returned once it has been called.
	 */
	public static  boolean saveSetting(Context context, String keyName, Object keyValue)
	{
		if (keyName != null && !"".equals( keyName ) && keyValue != null)
		{
			if ("".equals( keyValue ))
			{
				return false;
			}

			try
			{
				SharedPreferences.Editor editor = context.getSharedPreferences( "more_settings_shared", Context.MODE_PRIVATE )
						.edit();
				if (keyName.endsWith( "text" ))
				{
					editor.putString( keyName, String.valueOf( keyValue ) );
				}
				else if (keyName.endsWith( "switch" ))
				{
					editor.putBoolean( keyName, Boolean.valueOf( String.valueOf( keyValue ) ) );
				}
				else
				{
					editor.putString( keyName, String.valueOf( keyValue ) );
				}
				editor.commit();
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * The default's text becomes the fallback: key "dial_mode_text" with default 1 yields "1", and
	 * a switch key with default "abc" yields false. On any exception, such as a stored value of
	 * another type or a null key, the default object is returned unchanged.
	 */
	public static  Object loadSetting(Context context, String keyName, Object defaultValue)
	{
		Object result = defaultValue;
		try
		{
			SharedPreferences sp = context.getSharedPreferences( "more_settings_shared", Context.MODE_PRIVATE );
			if (keyName.endsWith( "text" ))
			{
				result = sp.getString( keyName, String.valueOf( defaultValue ) );
			}
			else if (keyName.endsWith( "switch" ))
			{
				result = sp.getBoolean( keyName, Boolean.valueOf( String.valueOf( defaultValue ) ) );
			}
			else
			{
				result = sp.getString( keyName, String.valueOf( defaultValue ) );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult( requestCode, resultCode, data );
		if (resultCode == RESULT_OK)
		{ // 判断是否成功完成设置。
			switch (requestCode)
			{
				// Only a successful result for this request code closes the screen; other results
				// are ignored.
				case 4097:
					finish();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		getWindow().setFormat( PixelFormat.RGBA_8888 );
		// This must come before setContentView, which the platform requires for window features.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView( R.layout.hbsettings_layout );

		TextView textView = findViewById( R.id.tv_title );
		textView.setText( "设置" );

		View backBtn = findViewById( R.id.btn_left );
		backBtn.setOnClickListener(new BackClickListener(this));

		container = this.findViewById( R.id.settings_content );
		// Created before addSection runs, since each row is put into it.
		itemMap = new HashMap<>();
		addSection( "拨号设置", dialItemIds, dialItemTitles, dialItemSwitchable, dialPrefKeys );
		addSection( "通话记录设置", callRecordItemIds, callRecordItemTitles, callRecordItemSwitchable, callRecordPrefKeys );
		addSection( "联系人设置", contactItemIds, contactItemTitles, contactItemSwitchable, contactPrefKeys );

	}

}
