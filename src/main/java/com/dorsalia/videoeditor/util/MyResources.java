package com.dorsalia.videoeditor.util;

/**
 * Values kept between screens. arrFinal is the full-length effect job that ActivityEffect_Apply
 * stores while its preview runs, and that ActivityEffect_Preview starts on Done.
 */
public class MyResources {
	public static String[] arrFinal;
}
