package com.pelnenia.jztrip.models.api.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 公告
 */
public class Notice implements Serializable {
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private String thisId;
    private String title;
    private String content;
    /**
     * As yyyy-MM-dd HH:mm:ss.
     */
    private String createTime;

    public String getThisId() {
        return thisId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The creation time in the given pattern, or as the server gave it when it can't be read.
     */
    public String getCreateTime(String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(createTime));
        } catch (ParseException e) {
            return createTime;
        }
    }
}
