/*
 * Requests one game's questions once, then walks them by index. showQuestion resets the ring and
 * starts a one-second tick. answer, reached by an option click or by the tick filling up, stops
 * the tick, colours the options, submits the pick and schedules the next question. The answered
 * flag shared by both paths lets only the first of them count for a question. Each submission's
 * reply adds to the game score shown on screen, and after the last question the total goes out on
 * the event bus before the screen closes.
 */
package com.example.basemode.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.basemode.api.ApiParams;
import com.example.basemode.api.RetrofitClient;
import com.example.basemode.base.BaseActivity;
import com.example.basemode.dialog.GoBackDialog;
import com.example.basemode.entity.GetQuestionsEntity;
import com.example.basemode.entity.QuestionEntity;
import com.example.basemode.entity.UpDateGameScoreEntity;
import com.example.basemode.event.Score;
import com.example.basemode.gameadapter.AnswerOptionAdapter;
import com.example.basemode.model.BaseModel;
import com.example.basemode.widget.CircularProgressView;
import com.example.netkreport.http.crypto.ApiConfig;
import com.grouphd.qmhbq.R;
import com.xyz.event.EventInit;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The answer game: one game's questions, each with a ring counting 9 to 0. An answer, or the ring
 * running out, is marked right or wrong and sent to the server; after the last question the
 * score goes back to the game tab. Leaving mid-game asks first.
 */
public class GameActivity extends BaseActivity {

    private CircularProgressView countdownView;

    private TextView indexText;

    private TextView scoreText;

    private TextView questionText;

    private RecyclerView answerList;

    private GoBackDialog goBackDialog;

    private List<QuestionEntity> questions;

    private int index;

    private int gameScore;

    private int totalScore;

    /**
     * Set when a question is answered and cleared by showQuestion, so a late tick and a click on
     * the same question cannot both submit.
     */
    private boolean answered;

    /**
     * Main-looper handler carrying both the tick and the next-question step, so onDestroy can
     * clear every pending callback at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fills the ring a tenth each second; a full ring is a time-out, answered with no option.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 0, ten ticks a second apart reach 100, so a question times out about
            // ten seconds after it is shown.
            countdownView.setProgress(countdownView.getProgress() + 10);
            if (countdownView.getProgress() >= 100) {
                answer(0);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void initView() {
        countdownView = findViewById(R.id.cpv_game_countdown);
        indexText = findViewById(R.id.tv_game_index);
        scoreText = findViewById(R.id.tv_game_score);
        questionText = findViewById(R.id.tv_game_question);
        answerList = findViewById(R.id.rv_game_answers);
        answerList.setLayoutManager(new LinearLayoutManager(this));
        scoreText.setText("得分 0");
        goBackDialog = new GoBackDialog(this);
        goBackDialog.setGiveListener(v -> {
            goBackDialog.dismiss();
            finish();
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_game_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
        // With the path disallowed or no SDK user id, no questions load and questions stays null,
        // so back leaves without the dialog.
        if (!EventInit.getInstance().getHttpCar().checkHttpAction("/play/answer/questions")
                || TextUtils.isEmpty(EventInit.getInstance().getSdkUid())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("strengthExertion", getIntent().getIntExtra("StrengthExertion", 0));
        request(params, "/play/answer/questions", 1);
    }

    private void request(Map<String, Object> params, String path, int tag) {
        // Adds the caller's fields to the common parameters for the path; tag 1 asks for
        // questions, and any other tag submits an answer.
        Map<String, Object> merged = ApiParams.mergeParams(path, params);
        ApiConfig config = ApiParams.toRequestConfig(merged);
        RequestBody body = ApiParams.toRequestBody(merged);
        if (tag == 1) {
            Observable<BaseModel<GetQuestionsEntity>> observable = RetrofitClient.getApi(config).getQuestions(body);
            RetrofitClient.getInstance().request(observable, this, tag);
        } else {
            Observable<BaseModel<UpDateGameScoreEntity>> observable = RetrofitClient.getApi(config).submitGameScore(body);
            RetrofitClient.getInstance().request(observable, this, tag);
        }
    }

    private void showQuestion(int position) {
        index = position;
        answered = false;
        QuestionEntity question = questions.get(position);
        indexText.setText("第" + (position + 1) + "/" + questions.size() + "题");
        questionText.setText(question.getQuestion());
        AnswerOptionAdapter adapter = new AnswerOptionAdapter(question.getAnswers());
        // An option click submits that option's id, which answer compares with the question's
        // answerId.
        adapter.setOnItemClickListener((a, view, pos) -> answer(question.getAnswers().get(pos).getId()));
        answerList.setAdapter(adapter);
        countdownView.setSuccessColors();
        countdownView.setProgress(0);
        // Colours and progress are reset before the first tick is posted, so a new question starts
        // from an empty ring.
        handler.postDelayed(tick, 1000);
    }

    /**
     * Marks the right option green and a wrong pick red, sends the answer, and moves on a second
     * later.
     */
    private void answer(int answerId) {
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacks(tick);
        QuestionEntity question = questions.get(index);
        for (int i = 0; i < question.getAnswers().size(); i++) {
            // Only rows with a bound view holder are marked; a row not currently laid out gets no
            // colour.
            RecyclerView.ViewHolder holder = answerList.findViewHolderForAdapterPosition(i);
            int id = question.getAnswers().get(i).getId();
            if (holder != null) {
                View option = holder.itemView.findViewById(R.id.rv_qa_game_answer_item);
                // Activated marks the right option; selected marks the user's pick only when it is
                // wrong, so a right pick shows green alone.
                option.setActivated(id == question.getAnswerId());
                option.setSelected(id == answerId && id != question.getAnswerId());
            }
        }
        if (answerId == question.getAnswerId()) {
            countdownView.setSuccessColors();
            countdownView.invalidate();
        } else {
            countdownView.setErrorColors();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("index", index);
        params.put("answerId", answerId);
        // Tag 2 sends the answer for scoring; its reply raises gameScore in onResult whenever it
        // arrives, independent of the one-second step below.
        request(params, "/play/answer/answer", 2);
        handler.postDelayed(() -> {
            // Example with five questions: after index 3 the next is shown; after index 4, 5 is
            // not below 5, so the score is posted and the screen closes.
            if (index + 1 < questions.size()) {
                showQuestion(index + 1);
            } else {
                EventBus.getDefault().post(new Score(0, index, totalScore));
                showToast("本局得分" + gameScore);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onResult(Object result, boolean success, int requestTag) {
        BaseModel model = (BaseModel) result;
        if (model == null || model.code != 200 || model.data == null) {
            // A failed question request ends the screen, since there is nothing to play; a failed
            // answer submission only leaves the score unchanged.
            if (requestTag == 1) {
                showToast("题目获取失败");
                finish();
            }
            return;
        }
        if (requestTag == 1) {
            questions = ((GetQuestionsEntity) model.data).getQuestions();
            showQuestion(0);
        } else {
            UpDateGameScoreEntity score = (UpDateGameScoreEntity) model.data;
            // gameScore adds up each answer's points for this game, while totalScore is replaced
            // with the server's running total.
            gameScore += score.getIntegralNum();
            totalScore = score.getTotalIntegralNum();
            scoreText.setText("得分 " + gameScore);
        }
    }

    @Override
    public void onBackPressed() {
        // Once questions exist the leave dialog appears instead, unless the screen is already
        // finishing after the last question.
        if (questions != null && !isFinishing()) {
            goBackDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick and next-question step so neither touches views after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }
}
