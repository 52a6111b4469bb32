/*
 * Adds no members to BaseBean and only gives the inherited content a distinct type.
 */
package com.cymezo.collect.model;

import com.cymezo.collect.model.bean.base.BaseBean;

public class UploadPhotoBean extends BaseBean {
}
