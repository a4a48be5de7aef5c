/* Stand-in for DBFlow (not served here): a working replacement on android.database.sqlite, written from the app's calls. */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Hands each model in turn to the ProcessModel. The process listener hears of every model, counted
 * from zero, on the main thread once the transaction has been committed.
 */
public final class ProcessModelTransaction<T> implements ITransaction {
    public interface ProcessModel<T> {
        void processModel(T model);
    }

    public interface OnModelProcessListener<T> {
        void onModelProcessed(long current, long total, T modifiedModel);
    }

    private final ProcessModel<T> processModel;
    private final List<T> models;
    private final OnModelProcessListener<T> listener;

    private ProcessModelTransaction(Builder<T> builder) {
        processModel = builder.processModel;
        models = builder.models;
        listener = builder.listener;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) {
            processModel.processModel(model);
        }
    }

    /**
     * DBFlow instead posts each model's notice from inside execute(), right after that model is
     * processed and before the commit.
     */
    void notifyProcessed() {
        if (listener == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < models.size(); i++) {
            final int current = i;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onModelProcessed(current, models.size(), models.get(current));
                }
            });
        }
    }

    public static final class Builder<T> {
        private final ProcessModel<T> processModel;
        private final List<T> models = new ArrayList<>();
        private OnModelProcessListener<T> listener;

        public Builder(ProcessModel<T> processModel) {
            this.processModel = processModel;
        }

        public Builder<T> add(T model) {
            models.add(model);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            this.models.addAll(models);
            return this;
        }

        public Builder<T> processListener(OnModelProcessListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public ProcessModelTransaction<T> build() {
            return new ProcessModelTransaction<>(this);
        }
    }
}
