package com.evritix.nxtdigital.lcoapp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evritix.nxtdigital.lcoapp.apis.LcoDetailsApi;
import com.evritix.nxtdigital.lcoapp.objects.Lco;

import org.json.JSONObject;

/**
 * Refreshes the stored LCO details in the background. It broadcasts on its class name the "data"
 * extra "START" before the request and "END" after it, whatever the outcome.
 */
public class LcoDetailIntentService extends IntentService implements LcoDetailsApi.LcoDetailsApiInterface {

    public LcoDetailIntentService() {
        super("LcoDetailIntentService");
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, LcoDetailIntentService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        broadcast("START");
        new LcoDetailsApi(this, this).fetchLcoDetailsInBackground();
        broadcast("END");
    }

    private void broadcast(String data) {
        sendBroadcast(new Intent(LcoDetailIntentService.class.getName()).putExtra("data", data));
    }

    @Override
    public void onFetchLcoDetailSuccess(JSONObject responseObject) {
        Lco.parseLcoData(responseObject);
        Lco.saveLcoData(this);
    }

    @Override
    public void onFetchLcoDetailFailure(String errorMessage) {
    }
}
