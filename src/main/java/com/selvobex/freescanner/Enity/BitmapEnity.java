package com.selvobex.freescanner.Enity;

/**
 * One page image of a "pdf转图片" record: hisid is the record's id, data01 the image file's path.
 */
public class BitmapEnity {
    private Long id;
    private Long hisid;
    private String data01;
    private String time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHisid() {
        return hisid;
    }

    public void setHisid(Long hisid) {
        this.hisid = hisid;
    }

    public String getData01() {
        return data01;
    }

    public void setData01(String data01) {
        this.data01 = data01;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
