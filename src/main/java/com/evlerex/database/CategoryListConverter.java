package com.evlerex.database;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class CategoryListConverter extends TypeConverter<String, List> {
    @Override
    public String getDBValue(List model) {
        String retVal = "";

        try {
            // Any failure while joining leaves the stored value as an empty string.
            retVal = TextUtils.join(";;", model);
        } catch (Exception e) {
        }

        return retVal;
    }

    @Override
    public List<String> getModelValue(String data) {
        List<String> retVal;

        try {
            // Arrays.asList returns a fixed-size list. An empty value reads back as an empty list,
            // and so does a null one, which throws here.
            retVal = data.isEmpty() ? new ArrayList<String>(0) : Arrays.asList(data.split(";;"));
        } catch (Exception e) {
            retVal = new ArrayList<>(0);
        }

        return retVal;
    }
}
