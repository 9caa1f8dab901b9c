/*
 * Fills in the storage and display keys from the manager's key provider, then passes the request
 * to DuplicateCheckStep.
 */
package com.dalnenor.sdk.component.Pm.pipeline;

import android.text.TextUtils;

import com.dalnenor.sdk.component.image.KeyProvider;
import com.dalnenor.sdk.component.Pm.manager.RequestContext;

/**
 * 生成缓存key等参数
 */
public class GenerateKeyStep extends AbstractStep {

    @Override
    public void execute(RequestContext context) {
        // Both keys are generated only when the storage key is empty, so a preset storage key
        // keeps whatever display key is already set.
        if (TextUtils.isEmpty(context.getStorageKey())) {
            KeyProvider keyProvider = context.getManager().getKeyProvider();
            //生成一个缓存的key
            context.setStorageKey(keyProvider.generateKey(context));
            context.setDisplayKey(keyProvider.generateDisplayKey(context));
        }

        context.nextStep(new DuplicateCheckStep());
    }

    @Override
    public String getName() {
        return "generate_key";
    }
}
