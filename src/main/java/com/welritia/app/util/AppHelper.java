package com.welritia.app.util;

/** Only the type of a field of HBSettingScreen; this part calls nothing on it. */
public class AppHelper
{
}
