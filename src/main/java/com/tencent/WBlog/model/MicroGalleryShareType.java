/*
 * Whether a share carries a whole gallery or a single bitmap.
 */
package com.tencent.WBlog.model;

import java.io.Serializable;

public enum MicroGalleryShareType implements Serializable
{
  GALLERY, SINGLEBITMAP;
}
