/*
 * Empty serializable type with no fields or behavior of its own.
 */
package com.tencent.WBlog.model;

import java.io.Serializable;

public class AblumTimeItem implements Serializable
{
}
