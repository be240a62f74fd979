/*
 * Declares the Retrofit endpoints of the game server, each a POST whose body is a prepared
 * RequestBody. Gson parses each reply into a BaseModel wrapped around the typed data.
 * RetrofitClient.getApi creates the implementation against ServerConfig.baseUrl, and
 * RetrofitClient.request subscribes to the returned Observable.
 */
package com.example.basemode.api;

import com.example.basemode.entity.AnswerRewardsEntity;
import com.example.basemode.entity.ChatMessageEntity;
import com.example.basemode.entity.FamilyMessageEntity;
import com.example.basemode.entity.GetQuestionsEntity;
import com.example.basemode.entity.GetRankConfigEntity;
import com.example.basemode.entity.GetRankListEntity;
import com.example.basemode.entity.PiggyBankConfigEntity;
import com.example.basemode.entity.PiggyBankWinEntity;
import com.example.basemode.entity.PushMsgBean;
import com.example.basemode.entity.ReceiveRedPackageEntity;
import com.example.basemode.entity.SendMessageBean;
import com.example.basemode.entity.SentimentRankBean;
import com.example.basemode.entity.SystemMessageEntity;
import com.example.basemode.entity.UpDataApkEntity;
import com.example.basemode.entity.UpDateGameScoreEntity;
import com.example.basemode.entity.UpDateGameStrengthEntity;
import com.example.basemode.entity.UserInfo;
import com.example.basemode.entity.WithDraw;
import com.example.basemode.entity.WithDrawHistory;
import com.example.basemode.entity.WithDrawSubmmit;
import com.example.basemode.model.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * drops any path segment the base URL carries.
 */
public interface GameApi {
        /**
         * The data of this reply is a plain string, not an entity.
         */
        @POST("/play/rule")
        Observable<BaseModel<String>> getRule(@Body RequestBody body);


        /**
         * Routes under /play/answer serve the ranking, strength, question, score, config and
         * reward calls, and routes under /play/hb serve the sentiment click, chat, message, red
         * package and push calls.
         */
        @POST("/play/answer/listRanking")
        Observable<BaseModel<GetRankListEntity>> getRankList(@Body RequestBody body);

        @POST("/play/answer/strength")
        Observable<BaseModel<UpDateGameStrengthEntity>> updateGameStrength(@Body RequestBody body);

        @POST("/play/update/config")
        Observable<BaseModel<UpDataApkEntity>> checkAppUpdate(@Body RequestBody body);

        @POST("/play/hb/sentimentClick")
        Observable<BaseModel<String>> clickSentiment(@Body RequestBody body);


        /**
         * Shares its reply type with login, so both fill the same UserInfo entity; MineFragment
         * calls this one with a body built from the openid params.
         */
        @POST("/play/userInfo")
        Observable<BaseModel<UserInfo>> getUserInfo(@Body RequestBody body);

        @POST("/play/hb/msg")
        Observable<BaseModel<SendMessageBean>> sendMessage(@Body RequestBody body);

        @POST("/play/hb/msgs")
        Observable<BaseModel<ChatMessageEntity>> getChatMessages(@Body RequestBody body);

        /**
         * The piggy bank win and config calls both sit under /play/piggybank.
         */
        @POST("/play/piggybank/win")
        Observable<BaseModel<PiggyBankWinEntity>> getPiggyBankWin(@Body RequestBody body);

        /**
         * The data here is a JSON array decoded into a list, as it is for the push and system
         * message endpoints below.
         */
        @POST("/play/withdrawal/withdrawalhis")
        Observable<BaseModel<List<WithDrawHistory>>> getWithdrawHistory(@Body RequestBody body);

        @POST("/play/hb/mFamiliyMsg")
        Observable<BaseModel<FamilyMessageEntity>> getFamilyMessages(@Body RequestBody body);

        @POST("/play/answer/questions")
        Observable<BaseModel<GetQuestionsEntity>> getQuestions(@Body RequestBody body);


        @POST("/play/hb/redpackage")
        Observable<BaseModel<ReceiveRedPackageEntity>> receiveRedPackage(@Body RequestBody body);

        /**
         * Withdrawal history, submission and config share the /play/withdrawal prefix, while
         * /play/stranking sits directly under /play.
         */
        @POST("/play/withdrawal/withdrawal")
        Observable<BaseModel<WithDrawSubmmit>> submitWithdraw(@Body RequestBody body);

        @POST("/play/answer/answer")
        Observable<BaseModel<UpDateGameScoreEntity>> submitGameScore(@Body RequestBody body);

        @POST("/play/answer/config")
        Observable<BaseModel<GetRankConfigEntity>> getRankConfig(@Body RequestBody body);

        @POST("/play/hb/pushMsgs")
        Observable<BaseModel<List<PushMsgBean>>> getPushMessages(@Body RequestBody body);

        @POST("/play/login")
        Observable<BaseModel<UserInfo>> login(@Body RequestBody body);

        @POST("/play/answer/rewards")
        Observable<BaseModel<AnswerRewardsEntity>> getAnswerRewards(@Body RequestBody body);

        @POST("/play/hb/sysMsgs")
        Observable<BaseModel<List<SystemMessageEntity>>> getSystemMessages(@Body RequestBody body);

        @POST("/play/piggybank/config")
        Observable<BaseModel<PiggyBankConfigEntity>> getPiggyBankConfig(@Body RequestBody body);

        @POST("/play/stranking")
        Observable<BaseModel<SentimentRankBean>> getSentimentRank(@Body RequestBody body);

        @POST("/play/withdrawal/config")
        Observable<BaseModel<WithDraw>> getWithDrawConfig(@Body RequestBody body);

}
