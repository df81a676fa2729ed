package com.telrolia.sdk.callback;

/**
 * A request or result passed through the pipe. Types: 1 login, 2 pay list, 3 pay, 4 server,
 * 6 activation, 7 check update, 8 log off, 9 pause, 10 resume, 11 exit, 14 user centre,
 * 15 activity result. Code 0 is success.
 */
public class SPCallback
{
    private int type;
    private int code;
    private String msg;
    private MsgBundle bundle;

    public SPCallback(int type, int code, String msg)
    {
        this(type, code, msg, null);
    }

    public SPCallback(int type, int code, String msg, MsgBundle bundle)
    {
        this.type = type;
        this.code = code;
        this.msg = msg;
        this.bundle = bundle;
    }

    public MsgBundle getBundle()
    {
        return bundle;
    }

    public int getCode()
    {
        return code;
    }

    public String getMsg()
    {
        return msg;
    }

    public int getType()
    {
        return type;
    }
}
