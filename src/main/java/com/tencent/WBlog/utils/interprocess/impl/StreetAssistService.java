/*
 * Concrete service that takes its binding behavior entirely from the base class and adds nothing
 * of its own.
 */
package com.tencent.WBlog.utils.interprocess.impl;

import com.tencent.WBlog.utils.interprocess.InterProcessAssistService;

public class StreetAssistService extends InterProcessAssistService {
}
