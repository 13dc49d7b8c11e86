package com.hb.adsdk.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.hb.adsdk.internal.ImpressionDb;
import com.prirarel.common.db.DbItem;

import org.json.JSONObject;

// 展示记录
public class ImpressionRecord extends DbItem {

  public String platform;
  public String channelId;
  public String placementId;
  public String params;
  public String placement;    // 广告位
  public String adType;       // 广告类型
  public String requestId;    // 请求id
  public int showCount;

  public ImpressionRecord fromCursor(Cursor cursor) {
    platform = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_PLATFORM));
    channelId = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_CHANNEL_ID));
    placementId = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_PLACEMENT_ID));
    params = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_PARAMS));
    placement = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_PLACEMENT));
    adType = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_AD_TYPE));
    requestId = cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_REQUEST_ID));
    showCount = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ImpressionDb.COLUMN_SHOW_COUNT)));
    return this;
  }

  @Override
  public Object parse(Cursor cursor) {
    return fromCursor(cursor);
  }

  @Override
  public <T> T parse(JSONObject jsonObject) {
    return null;
  }

  @Override
  public ContentValues toCntValues() {
    ContentValues row = new ContentValues();
    try {
      row.put(ImpressionDb.COLUMN_TIME, time);
      row.put(ImpressionDb.COLUMN_PLATFORM, TextUtils.isEmpty(platform) ? "" : platform);
      row.put(ImpressionDb.COLUMN_CHANNEL_ID, TextUtils.isEmpty(channelId) ? "" : channelId);
      row.put(ImpressionDb.COLUMN_PLACEMENT_ID, TextUtils.isEmpty(placementId) ? "" : placementId);
      row.put(ImpressionDb.COLUMN_PARAMS, TextUtils.isEmpty(params) ? "" : params);
      row.put(ImpressionDb.COLUMN_PLACEMENT, TextUtils.isEmpty(placement) ? "" : placement);
      row.put(ImpressionDb.COLUMN_AD_TYPE, TextUtils.isEmpty(adType) ? "" : adType);
      row.put(ImpressionDb.COLUMN_REQUEST_ID, TextUtils.isEmpty(requestId) ? "" : requestId);
      row.put(ImpressionDb.COLUMN_SHOW_COUNT, showCount);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return row;
  }

  @Override
  public JSONObject toJson() {
    return null;
  }

  @Override
  public String toString() {
    return "";
  }
}
