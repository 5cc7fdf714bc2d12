/*
 * Turns build numbers such as 604184010 into an int for comparison and into a short dotted form
 * for display.
 */
package com.welritia.app.util;

public class VersionUtil
{
	/** The version's digits read as one number ("6.0.4" is 604); 0 when there are none or they don't fit an int. */
	public static int parseVersionNumber(String version)
	{
		try
		{
			// Non-digits are dropped first: "beta" leaves an empty string and 99999999999
			// overflows an int, and both give 0.
			return Integer.parseInt( version.replaceAll( "\\D", "" ) );
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** A build number shown as its first three digits joined by dots: 604184010 is 6.0.4. */
	public static String formatVersion(String version)
	{
		String digits = version.replaceAll( "\\D", "" );
		// split("") cuts the digits into single characters; input with no digits gives an empty
		// string.
		return String.join( ".", digits.substring( 0, Math.min( 3, digits.length() ) ).split( "" ) );
	}
}
