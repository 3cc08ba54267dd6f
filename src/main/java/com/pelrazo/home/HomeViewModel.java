/*
 * Loads the home screen's data and drives HomeView: it picks the home image, plays a greeting
 * sound and fetches mission info for a popup. Fetches run on the repository's io scheduler,
 * deliver on its ui scheduler, and are kept in the base class's disposables. The chosen image is
 * kept in currentImage so that updateImageState can switch to the default image once its use
 * period ends. Callbacks go through getView, so a view has to be attached before any fetch.
 */
package com.pelrazo.home;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.data.model.api.response.GroupChatResponse;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

import pelrazo.ai.R;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeViewModel extends BaseViewModel<HomeView> {
    /**
     * Remaining use time of the chosen image, in ms, at the last check; zero or less means it has
     * expired.
     */
    private long timeDiffMillis;
    private List<Integer> loadedIds = new ArrayList<>();
    private List<String> messages = new ArrayList<>();
    /**
     * Written by loadHomeImageSuccess and updateImageState.
     */
    private boolean needsDefaultImage = false;
    /**
     * Image picked by the last load and rechecked on resume; null until a match is found.
     */
    private ContentsEntity currentImage = null;

    public HomeViewModel(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
        super(accountSession, dispatcherProvider);
    }

    /**
     * Returns the elements of a JSON array text as strings. Malformed text fails in the JSONArray
     * constructor before anything is added, so it yields an empty list.
     */
    private List<String> parseStringArray(String inputArray) {
        List<String> result = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(inputArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the popup first, then clears the loading flag.
     */
    private void fetchMissionComplete(GroupChatResponse res) throws Exception {
        getView().showMissionPopup(res.getData().getChat());
        setLoading(false);
    }

    private void onFetchMissionFailed(Throwable throwable) throws Exception {
        setLoading(false);
        getView().handleError(throwable);
    }

    /**
     * Looks for the entry whose id equals the user's chosen image id, and uses it only if that id
     * is also in the available set. A match with time left is shown. An expired match, or a list
     * with no match, loads the default image. An empty list leaves the flag at its previous value.
     * Example: a match whose use ends in one hour gives about 3,600,000 ms and is shown.
     */
    private void loadHomeImageSuccess(String userId, Set<String> today, List<ContentsEntity> datas) throws Exception {
        for (ContentsEntity data : datas) {
            String daysStr = data.getCharacterDisplayOrder();
            if (daysStr == null) {
                data.setCharacterDisplayOrder(String.valueOf(1));
            }
            if (data.getId().equals(userId) && today.contains(userId)) {
                currentImage = data;
                timeDiffMillis = remainingMillis(data);
                needsDefaultImage = timeDiffMillis <= 0;
                if (!needsDefaultImage) {
                    getView().loadHomeImage(data);
                }
                // Entries after a match are not visited, so they keep a null display order.
                break;
            } else {
                needsDefaultImage = true;
            }
        }
        if (needsDefaultImage) {
            getView().loadHomeImage(getDataManager().getConfig().getDefaultHomeImage());
        }
    }

    /**
     * Time left in the image's use period. A bundled image has no end time, so it never expires.
     */
    private long remainingMillis(ContentsEntity image) {
        Date end = DateUtils.parseDate(image.getUseTo(), "yyyy-MM-dd HH:mm:ss");
        return end == null ? Long.MAX_VALUE : end.getTime() - System.currentTimeMillis();
    }

    /**
     * Forwards a slot number to the view, which looks it up in the shared mission list.
     */
    public void onMissionSelected(int pos) {
        getView().onMissionClicked(pos);
    }

    public void onRefresh() {
        fetchMissions();
    }

    /**
     * Rebuilds the message list from config on each call. If the user's birthday has the same
     * month and day as today, whatever the year, only the fixed raw sound plays. Otherwise one
     * entry is picked at random, with the default voice path added when absent; an empty list
     * plays only the default voice. Example: two configured entries plus the default give three,
     * and nextInt(3) picks each with equal chance.
     */
    public void showDailyMessage() {
        messages = parseStringArray(getDataManager().getConfig().getHomeAudio());
        boolean isToday;
        String currentDateStr = getDataManager().getUser().getBirthday();
        if (currentDateStr != null) {
            Date currentDate = DateUtils.parseDate(currentDateStr, "yyyy-MM-dd");
            Date today = new Date();
            isToday = DateUtils.getMonth(currentDate) == DateUtils.getMonth(today)
                    && DateUtils.getDay(currentDate) == DateUtils.getDay(today);
            if (isToday) {
                getView().showMessageRes(R.raw.aichat_chizuru_72);
            }
        } else {
            isToday = false;
        }
        if (!isToday) {
            if (messages.size() == 0) {
                messages.add(getDataManager().getConfig().getDefaultVoice().getResolvedFilePath());
                getView().openUrl(messages.get(0));
            } else {
                if (!messages.contains(getDataManager().getConfig().getDefaultVoice().getResolvedFilePath())) {
                    messages.add(getDataManager().getConfig().getDefaultVoice().getResolvedFilePath());
                }
                int a = new Random().nextInt(messages.size());
                getView().openUrl(messages.get(a));
            }
        }
    }

    /**
     * showDailyMessage replaces the list at its start, so a list set here is overwritten on its
     * next call.
     */
    public void setMessages(List<String> messages) {
        this.messages = messages;
    }

    /**
     * Sets loading before subscribing; the success handler and the failure handler both clear it.
     */
    void fetchMissions() {
        setLoading(true);
        getDisposables()
                .add(getDataManager().getChatInfo(getDataManager().getUserId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(this::fetchMissionComplete, this::onFetchMissionFailed));
    }

    /**
     * Only ever switches to the default image; an image still inside its period is not reloaded.
     * Does nothing until a match has been found.
     */
    public void updateImageState() {
        if (currentImage != null) {
            timeDiffMillis = remainingMillis(currentImage);
            needsDefaultImage = timeDiffMillis <= 0;
            if (needsDefaultImage) {
                getView().loadHomeImage(getDataManager().getConfig().getDefaultHomeImage());
            }
        }
    }

    /**
     * The user id and the available set are read now, on the calling thread, and captured for the
     * callback. Errors are only logged, so a failed load shows no image.
     */
    void fetchHomeImages() {
        String userId = getDataManager().getUser().getHomeImageId();
        Set<String> today = getDataManager().getConfig().getAvailableContents();
        getDisposables()
                .add(getDataManager().getContentsByType(3)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(datas -> loadHomeImageSuccess(userId, today, datas),
                                e -> Logger.logError("dataLoadHomeImage", e)));
    }
}
