package com.solvotro.gamecore;

// the screen and storage facts MainActivity works out at start
public final class GlobalValues {
	public static int SDKVersion;
	public static int WindowWidth;
	public static int WindowHeight;
	public static float ScaleRateX;
	public static float ScaleRateY;
	public static int Margin;
	public static String DataPathRoot;
}
