/*
 * Holds one hot spot's description, keyword and type; toString returns the description, so
 * toString-based list widgets display it.
 */
package com.tencent.WBlog;

class WBlogHotSpotInfo
{
    String discription;
    String keyWord;
    int type;

    public WBlogHotSpotInfo(String _discription,String _keyWord,int _type)
    {
        discription = _discription;
        keyWord = _keyWord;
        type = _type;

    }
    @Override
    public String toString()
    {
        return discription;
    }
}
