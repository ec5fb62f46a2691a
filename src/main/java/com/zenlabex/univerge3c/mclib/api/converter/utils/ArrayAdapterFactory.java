/*
 * Registered as a Gson TypeAdapterFactory, it answers only for List types and builds an adapter
 * that reads the value into a JsonElement tree and then chooses: null stays null, an array goes to
 * Gson's ordinary list adapter, and anything else is converted with the element type's adapter and
 * wrapped in a one-element ArrayList. Writing is left wholly to the ordinary adapter.
 */
package com.zenlabex.univerge3c.mclib.api.converter.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * XML turned into JSON gives a list of one element as a bare object or value. For every List type
 * this reads such a single value as a list holding it; arrays are read as usual.
 */
public class ArrayAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Returning null lets Gson ask the next factory, so non-list types are untouched.
        if (!List.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        // A raw List has no type argument, so elements fall back to Object; a wildcard such as
        // List<? extends Item> uses its upper bound Item.
        Type elementType = Object.class;
        if (typeToken.getType() instanceof ParameterizedType) {
            elementType = ((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0];
            if (elementType instanceof WildcardType) {
                elementType = ((WildcardType) elementType).getUpperBounds()[0];
            }
        }
        // getDelegateAdapter skips this factory, giving the adapter Gson would use without it and
        // avoiding endless recursion into this one.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
        TypeAdapter<Object> elementAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
        TypeAdapter<JsonElement> treeAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // Buffering the value as a tree lets its kind be checked before an adapter is
                // chosen.
                JsonElement tree = treeAdapter.read(in);
                if (tree == null || tree.isJsonNull()) {
                    return null;
                }
                if (tree.isJsonArray()) {
                    return delegate.fromJsonTree(tree);
                }
                // Example: for List<Item>, {"id":1} becomes an ArrayList holding one Item with id
                // 1, and "a" for List<String> becomes a list holding "a".
                Collection<Object> list = new ArrayList<>();
                list.add(elementAdapter.fromJsonTree(tree));
                return (T) list;
            }
        };
    }
}
