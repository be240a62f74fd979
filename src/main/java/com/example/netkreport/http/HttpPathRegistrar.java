/*
 * Registers 25 API paths with the HTTP manager reached through EventInit: two statistics paths
 * followed by the /play/ paths. getInstance returns one lazily created registrar. Nothing in this
 * class calls registerHttpPaths itself.
 */
package com.example.netkreport.http;

import com.xyz.event.EventInit;

/**
 * http注册管理器
 */
public class HttpPathRegistrar {

    /**
     * Null until the first getInstance call; nothing here resets it.
     */
    private static HttpPathRegistrar instance;

    private HttpPathRegistrar() {
    }

    /**
     * Takes the class lock only while no registrar exists and checks again inside it. That way, a
     * thread that waited on the lock reuses the instance the first thread stored instead of making
     * another.
     */
    public static HttpPathRegistrar getInstance() {
        if (instance == null) {
            synchronized (HttpPathRegistrar.class) {
                if (instance == null) {
                    instance = new HttpPathRegistrar();
                }
            }
        }
        return instance;
    }

    /**
     * Makes one addHttp call per path, fetching the manager through EventInit each time. Every
     * string is a path starting with a slash, with no host part.
     */
    public void registerHttpPaths() {
        //接口路径注册
        EventInit.getInstance().getHttpManager().addHttp("/ad/adc");//广告事件统计
        EventInit.getInstance().getHttpManager().addHttp("/dic/stad");//点击统计

        // The remaining 23 paths all begin with /play/; the two above do not.
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/msgs");//获取消息列表
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/msg");//获取聊天室信息
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/mFamiliyMsg");//发送群信息
        EventInit.getInstance().getHttpManager().addHttp("/play/login");//登录
        EventInit.getInstance().getHttpManager().addHttp("/play/userInfo");//提交用户信息
        EventInit.getInstance().getHttpManager().addHttp("/play/withdrawal/withdrawalhis");//获取提现数据
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/sysMsgs");//获取系统消息
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/questions");//获取答题页面数据
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/redpackage");//拆红包;
        EventInit.getInstance().getHttpManager().addHttp("/play/stranking");//获取个人排行信息;
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/config");//答题配置;
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/listRanking");//答题后获取排行;
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/answer");//答一道题后的反馈;
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/rewards");//获取历史答题记录;
        EventInit.getInstance().getHttpManager().addHttp("/play/answer/strength");//答完题增加体力;
        EventInit.getInstance().getHttpManager().addHttp("/play/piggybank/config");//存钱罐配置提交
        EventInit.getInstance().getHttpManager().addHttp("/play/piggybank/win");//提现审核
        EventInit.getInstance().getHttpManager().addHttp("/play/rule");//获取答题规则
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/sentimentClick");//广告点击增加人气值
        EventInit.getInstance().getHttpManager().addHttp("/play/hb/pushMsgs");//获取推送消息
        EventInit.getInstance().getHttpManager().addHttp("/play/withdrawal/config");//提现档位配置
        EventInit.getInstance().getHttpManager().addHttp("/play/withdrawal/withdrawal");//提交提现
        EventInit.getInstance().getHttpManager().addHttp("/play/update/config");//共同配置接口用于版本数据接口
    }
}
