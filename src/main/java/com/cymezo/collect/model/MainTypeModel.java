/*
 * Pairs an image address with its Spec; the constructor sets both, and the setters can replace
 * either one.
 */
package com.cymezo.collect.model;

import java.io.Serializable;

public class MainTypeModel implements Serializable {
	String imgUrl; // 图片资源地址
	Spec spec; // 规格信息

	public MainTypeModel(String imgUrl, Spec spec) {
		this.imgUrl = imgUrl;
		this.spec = spec;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public Spec getSpec() {
		return spec;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSpec(Spec spec) {
		this.spec = spec;
	}
}
