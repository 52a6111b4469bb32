/*
 * Holds the result of a photo surroundings check as string fields, read and written through
 * getters and setters. Most fields are scores for one aspect: background brightness uniformity,
 * dim light, gaze, eye and shoulder levelness, face pose, and light falling to one side.
 */
package com.cymezo.collect.model;

import com.google.gson.annotations.SerializedName;

/**
 * 校验周围环境
 */
public class CheckSurroundings {
	/**
	 * alternate lets Gson also accept "appKey" when reading, while output uses "app_key".
	 */
	@SerializedName(value = "app_key", alternate = {"appKey"})
	String app_key;
	String bfsimilarity; //背景亮度均匀性评分
	String darkillum; //环境光线过暗评分
	String eyegaze; //眼睛注视程度评分
	String eyeskew; //眼睛是否水平评分
	String facepose; //人脸姿态是否端正评分
	String file;
	String shoulderskew; //肩膀是否水平评分
	String unbalanceillum; //光线偏左或偏右评分

	public String getApp_key() {
		return app_key;
	}

	public String getBfsimilarity() {
		return bfsimilarity;
	}

	public String getDarkillum() {
		return darkillum;
	}

	public String getEyegaze() {
		return eyegaze;
	}

	public String getEyeskew() {
		return eyeskew;
	}

	public String getFacepose() {
		return facepose;
	}

	public String getFile() {
		return file;
	}

	public String getShoulderskew() {
		return shoulderskew;
	}

	public String getUnbalanceillum() {
		return unbalanceillum;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	public void setBfsimilarity(String bfsimilarity) {
		this.bfsimilarity = bfsimilarity;
	}

	public void setDarkillum(String darkillum) {
		this.darkillum = darkillum;
	}

	public void setEyegaze(String eyegaze) {
		this.eyegaze = eyegaze;
	}

	public void setEyeskew(String eyeskew) {
		this.eyeskew = eyeskew;
	}

	public void setFacepose(String facepose) {
		this.facepose = facepose;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public void setShoulderskew(String shoulderskew) {
		this.shoulderskew = shoulderskew;
	}

	public void setUnbalanceillum(String unbalanceillum) {
		this.unbalanceillum = unbalanceillum;
	}
}
