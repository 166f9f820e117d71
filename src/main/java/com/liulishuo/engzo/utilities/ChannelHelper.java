/*
 * Resolves the app's distribution channel once from a manifest meta-data string and caches it in a
 * static field for the rest of the process. The first getChannel call reads the string, matches it
 * case-insensitively against the Channel constant names, and stores the result; later calls return
 * that cached value directly.
 */
package com.liulishuo.engzo.utilities;

import android.content.Context;

import app.core.MetaDataReader;

public class ChannelHelper {
	public enum Channel {
		Swap1,
		Swap2,
		Swap3,
        LLS,
        Google,
        WanDouJia,
        XiaoMi,
        C360,
        HiAPK,
        QQ,
        AppChina,
        Baidu,
        GFan,
        AnZhi,
        MeiZu,
        C91,
        Lenovo,
        MM,
    }
	
	/**
	 * Null until the first getChannel call. After that it holds the resolved constant, and the
	 * Context passed in later is not consulted.
	 */
	private static Channel channel;
	
	public static Channel getChannel(Context context) {
		if (channel == null) {
			// A missing key yields the empty default, which matches none of the names below and so
			// ends up as LLS.
			String name = MetaDataReader.readMetaDataString(context, "UMENG_CHANNEL", "");
			// compareToIgnoreCase returning 0 means the strings are equal ignoring case, so
			// "swap1" and "SWAP1" both map to Swap1.
			if (name.compareToIgnoreCase("LLS") == 0)
				channel = Channel.LLS;
			else if (name.compareToIgnoreCase("Google") == 0)
				channel = Channel.Google;
			else if (name.compareToIgnoreCase("WanDouJia") == 0)
				channel = Channel.WanDouJia;
			else if (name.compareToIgnoreCase("XiaoMi") == 0)
				channel = Channel.XiaoMi;
			else if (name.compareToIgnoreCase("C360") == 0)
				channel = Channel.C360;
			else if (name.compareToIgnoreCase("HiAPK") == 0)
				channel = Channel.HiAPK;
			else if (name.compareToIgnoreCase("QQ") == 0)
				channel = Channel.QQ;
			else if (name.compareToIgnoreCase("AppChina") == 0)
				channel = Channel.AppChina;
			else if (name.compareToIgnoreCase("Baidu") == 0)
                channel = Channel.Baidu;
            else if (name.compareToIgnoreCase("GFan") == 0)
                channel = Channel.GFan;
            else if (name.compareToIgnoreCase("AnZhi") == 0)
                channel = Channel.AnZhi;
            else if (name.compareToIgnoreCase("MeiZu") == 0)
                channel = Channel.MeiZu;
            else if (name.compareToIgnoreCase("C91") == 0)
                channel = Channel.C91;
            else if (name.compareToIgnoreCase("Lenovo") == 0)
                channel = Channel.Lenovo;
            else if (name.compareToIgnoreCase("MM") == 0)
                channel = Channel.MM;
            else if (name.compareToIgnoreCase("Swap1") == 0)
                channel = Channel.Swap1;
            else if (name.compareToIgnoreCase("Swap2") == 0)
                channel = Channel.Swap2;
            else if (name.compareToIgnoreCase("Swap3") == 0)
                channel = Channel.Swap3;
			else {
				// Any unrecognised name, including the empty default, falls back to LLS, so the
				// method never returns null.
				channel = Channel.LLS;
			}
		}

		return channel;
	}
}
