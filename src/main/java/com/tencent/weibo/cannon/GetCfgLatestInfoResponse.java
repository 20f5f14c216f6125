/*
 * Holds one reply made of a ret code, a splashScreenId, a list of SplashScreenInfo entries,
 * several int intervals and three byte flags, and converts it to and from the JCE tagged binary
 * form. writeTo and readFrom use the same tag for each field, 0 to 9, so the two methods must stay
 * in step. readFrom requires only tag 0; for the numeric fields, the current value comes back when
 * a tag is absent. The static cache_splashScreenList template is built on the first read and
 * shared by every instance. display and displaySimple write the same fields in tag order into a
 * StringBuilder.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取配置信息应答
 */
public final class GetCfgLatestInfoResponse extends JceStruct
        implements Cloneable
{
    /**
     * 错误码
     */
    public int ret = 0;

    /**
     * 启动页的id
     */
    public long splashScreenId = 0L;

    /**
     * 启动页数据
     */
    public ArrayList<SplashScreenInfo> splashScreenList = null;

    /**
     * 定位缓存时间
     */
    public int lbsCachedTime = 0;

    /**
     * 定位更新间隔
     */
    public int lbsUpdateInterval = 0;

    public int plazaUpdateInterval = 0;

    /**
     * 推送信息更新间隔
     */
    public int updatePushInfoInterval = 0;

    /**
     * 数据上报开关
     */
    public byte eventUploadSwitch = 0;

    /**
     * 崩溃上报开关
     */
    public byte crashUploadSwitch = 0;

    /**
     * 提示要更新
     */
    public byte tipUpdateFlag = 0;

    public GetCfgLatestInfoResponse()
    {
    }

    /**
     * Compares every field, including the list, with JceUtil.equals; a null argument gives false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (null != o)
        {
            GetCfgLatestInfoResponse newVar = (GetCfgLatestInfoResponse) o;
            return JceUtil.equals(ret, newVar.ret)
                        && JceUtil.equals(splashScreenId, newVar.splashScreenId)
                        && JceUtil.equals(splashScreenList, newVar.splashScreenList)
                        && JceUtil.equals(lbsCachedTime, newVar.lbsCachedTime)
                        && JceUtil.equals(lbsUpdateInterval, newVar.lbsUpdateInterval)
                        && JceUtil.equals(plazaUpdateInterval, newVar.plazaUpdateInterval)
                        && JceUtil.equals(updatePushInfoInterval, newVar.updatePushInfoInterval)
                        && JceUtil.equals(eventUploadSwitch, newVar.eventUploadSwitch)
                        && JceUtil.equals(crashUploadSwitch, newVar.crashUploadSwitch)
                        && JceUtil.equals(tipUpdateFlag, newVar.tipUpdateFlag);
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Delegates to super.clone(); because the class implements Cloneable the catch branch is not
     * expected to run, and if it did the method would return null.
     */
    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert(false);
        }
        return obj;
    }

    /**
     * Each field goes out under a fixed tag; peers decode by tag number, so renumbering or reusing
     * a tag breaks data exchanged with the other side.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(ret, 0);
        _os.write(splashScreenId, 1);
        // A null list is left out of the stream instead of being written, so a reader finds tag 2
        // absent.
        if (splashScreenList != null)
        {
            _os.write(splashScreenList, 2);
        }
        _os.write(lbsCachedTime, 3);
        _os.write(lbsUpdateInterval, 4);
        _os.write(plazaUpdateInterval, 5);
        _os.write(updatePushInfoInterval, 6);
        _os.write(eventUploadSwitch, 7);
        _os.write(crashUploadSwitch, 8);
        _os.write(tipUpdateFlag, 9);
    }

    /**
     * Reads fields back by tag in the same order writeTo wrote them.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is read as required, so the stream reports an error if it is missing; the other
        // fields pass false, and for the numeric ones the value passed in is what returns when the
        // tag is absent.
        ret = ((Integer) _is.read(ret, 0, true)).intValue();
        splashScreenId = ((Long) _is.read(splashScreenId, 1, false)).longValue();
        // The template is built only once, holding a single empty SplashScreenInfo; that element
        // tells the reader which struct type each list entry is decoded into.
        if (cache_splashScreenList == null)
        {
            cache_splashScreenList = new ArrayList<SplashScreenInfo>();
            SplashScreenInfo tmp0;
            tmp0 = new SplashScreenInfo();
            cache_splashScreenList.add(tmp0);
        }
        // The result is assigned directly, replacing whatever splashScreenList held before the
        // call.
        splashScreenList = _is.read(cache_splashScreenList, 2, false);
        lbsCachedTime = ((Integer) _is.read(lbsCachedTime, 3, false)).intValue();
        lbsUpdateInterval = ((Integer) _is.read(lbsUpdateInterval, 4, false)).intValue();
        plazaUpdateInterval = ((Integer) _is.read(plazaUpdateInterval, 5, false)).intValue();
        updatePushInfoInterval = ((Integer) _is.read(updatePushInfoInterval, 6, false)).intValue();
        eventUploadSwitch = ((Byte) _is.read(eventUploadSwitch, 7, false)).byteValue();
        crashUploadSwitch = ((Byte) _is.read(crashUploadSwitch, 8, false)).byteValue();
        tipUpdateFlag = ((Byte) _is.read(tipUpdateFlag, 9, false)).byteValue();
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(splashScreenId, "splashScreenId");
        _ds.display(splashScreenList, "splashScreenList");
        _ds.display(lbsCachedTime, "lbsCachedTime");
        _ds.display(lbsUpdateInterval, "lbsUpdateInterval");
        _ds.display(plazaUpdateInterval, "plazaUpdateInterval");
        _ds.display(updatePushInfoInterval, "updatePushInfoInterval");
        _ds.display(eventUploadSwitch, "eventUploadSwitch");
        _ds.display(crashUploadSwitch, "crashUploadSwitch");
        _ds.display(tipUpdateFlag, "tipUpdateFlag");
    }

    /**
     * Same order as display but without field names; every field passes true except tipUpdateFlag,
     * which passes false so no separator follows the last value.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(splashScreenId, true);
        _ds.displaySimple(splashScreenList, true);
        _ds.displaySimple(lbsCachedTime, true);
        _ds.displaySimple(lbsUpdateInterval, true);
        _ds.displaySimple(plazaUpdateInterval, true);
        _ds.displaySimple(updatePushInfoInterval, true);
        _ds.displaySimple(eventUploadSwitch, true);
        _ds.displaySimple(crashUploadSwitch, true);
        _ds.displaySimple(tipUpdateFlag, false);
    }

    /**
     * Static, so one template list serves all instances; it stays null until the first readFrom
     * call creates it.
     */
    static ArrayList<SplashScreenInfo> cache_splashScreenList;
}
