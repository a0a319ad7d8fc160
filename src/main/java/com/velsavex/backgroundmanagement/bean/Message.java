package com.velsavex.backgroundmanagement.bean;

import com.velsavex.backgroundmanagement.community.bean.NoticeQueryBean;

/**
 * A notice of the campus version. It has the same keys as the community notice (NoticeQueryBean).
 */
public class Message extends NoticeQueryBean {
}
