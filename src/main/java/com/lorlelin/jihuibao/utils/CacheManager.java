/*
 * Stores lists as JSON strings in an ACache instance, using the shared Gson from HttpBaseActivity,
 * with optional expiry. It also restores cached JSON into a list the caller supplies.
 */
package com.lorlelin.jihuibao.utils;

import android.content.Context;

import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;

import java.lang.reflect.Type;
import java.util.List;

public class CacheManager
{

	private ACache mACache;
	private static CacheManager mCacheManager;
	private static int SECONDS = 60 * 60;

	public CacheManager(Context context)
	{
		mACache = ACache.get(context);

	}

	/**
	 * Lazy singleton with a double check; only the context of the first call is used, and later
	 * contexts are ignored.
	 */
	public static CacheManager getInstance(Context context)
	{
		if (mCacheManager == null)
		{
			synchronized (CacheManager.class)
			{
				if (mCacheManager == null)
				{
					mCacheManager = new CacheManager(context);

				}
			}
		}
		return mCacheManager;
	}

	public <T> void save(String key, List<T> list)
	{
		String jsonStr = HttpBaseActivity.gson.toJson(list);
		mACache.put(key, jsonStr);

	}

	public <T> void saveByDueTime(String key, List<T> list, int time)
	{
		String jsonStr = HttpBaseActivity.gson.toJson(list);
		mACache.put(key, jsonStr, time);
	}

	// 过期时间默认为1小时
	public <T> void saveByDueTime(String key, List<T> list)
	{
		String jsonStr = HttpBaseActivity.gson.toJson(list);
		mACache.put(key, jsonStr, SECONDS);
	}

	/**
	 * cls must be the full list Type for Gson. The given list is cleared and refilled in place
	 * only when a non-empty string is cached; otherwise it comes back untouched.
	 */
	public <T> List getCache(String key, List<T> list, Type cls)
	{
		String testJsonArray = mACache.getAsString(key);
		if (testJsonArray != null && testJsonArray.length() > 0)
		{
			List<T> filesJSONArray = HttpBaseActivity.gson.fromJson(testJsonArray.toString(), cls);
			list.clear();
			list.addAll(filesJSONArray);
		}
		return list;
	}

	public boolean getIsDue(String key)
	{
		return mACache.isDue(key);
	}

}
