/*
 * Parses the update server's JSON once, in the constructor, into final fields; their values reach
 * the update screen's extras, as UpdateCheckTest checks.
 */
package jzt.max.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update server's answer, one JSON object: "version" (a build number such as 604184010, required),
 * "key", "pinfo", "url" and "description" (lines split by \n).
 */
public class UpdateInfo
{
	private final String version;
	private final String key;
	private final String pinfo;
	private final String url;
	private final String[] description;

	public UpdateInfo(String answer) throws JSONException
	{
		// Anything but one JSON object, such as an HTML page, throws JSONException, which
		// loadUpdateInfo turns into no update info.
		JSONObject json = new JSONObject( answer );
		version = json.getString( "version" );
		// A missing optional field reads as an empty string.
		key = json.optString( "key" );
		pinfo = json.optString( "pinfo" );
		url = json.optString( "url" );
		// A missing description still gives one empty line, since splitting an empty string yields
		// one element.
		description = json.optString( "description" ).split( "\n" );
	}

	public String getVersion()
	{
		return version;
	}

	public String getKey()
	{
		return key;
	}

	public String getPinfo()
	{
		return pinfo;
	}

	public String getUrl()
	{
		return url;
	}

	/** The line'th line of the description. */
	public String getDescription(int line)
	{
		return description[line];
	}
}
