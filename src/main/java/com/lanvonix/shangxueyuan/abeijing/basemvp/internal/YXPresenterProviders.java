/*
 * Builds a host's presenters by reflection and wires them into its fields. inject first walks the
 * host class up to Object and creates one instance for each distinct class named by a
 * YXCreatePresenter annotation. It then walks the same chain again and sets each
 * YXPresenterVariable field to a matching presenter. The resulting list is what
 * YXPresenterDispatch iterates over.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp.internal;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates the presenters a view declares with {@link YXCreatePresenter} and puts each into the
 * view's fields marked with {@link YXPresenterVariable} whose type it fits.
 */
public class YXPresenterProviders {

    /**
     * Subclass annotations come first, then superclasses, each in annotation order. The list holds
     * at most one presenter per concrete class.
     */
    private final List<YXBasePresenter> mPresenters = new ArrayList<>();

    private YXPresenterProviders() {
    }

    /**
     * Reads the annotations of the host's class and its superclasses, creates the presenters
     * and injects them into the host's presenter fields.
     */
    public static YXPresenterProviders inject(Object host) {
        YXPresenterProviders providers = new YXPresenterProviders();
        // Presenters must exist before injectFields runs, because it only looks them up and never
        // creates any.
        providers.createPresenters(host.getClass());
        providers.injectFields(host);
        return providers;
    }

    /**
     * The presenters created for the host, in the order they were declared.
     */
    public List<YXBasePresenter> getPresenters() {
        return Collections.unmodifiableList(mPresenters);
    }

    private void createPresenters(Class<?> hostClass) {
        // The walk starts at the host's own class, so a subclass's declaration of a class wins
        // over a superclass's.
        for (Class<?> c = hostClass; c != null && c != Object.class; c = c.getSuperclass()) {
            YXCreatePresenter annotation = c.getAnnotation(YXCreatePresenter.class);
            if (annotation == null) {
                continue;
            }
            for (Class<?> presenterClass : annotation.presenter()) {
                // A class named again, in the same or a superclass annotation, reuses the first
                // instance, so subclass and superclass fields share it.
                if (findExact(presenterClass) != null) {
                    continue;
                }
                mPresenters.add(newPresenter(presenterClass));
            }
        }
    }

    private static YXBasePresenter newPresenter(Class<?> presenterClass) {
        // A class that is not a presenter fails at once with IllegalArgumentException, before any
        // reflection.
        if (!YXBasePresenter.class.isAssignableFrom(presenterClass)) {
            throw new IllegalArgumentException(presenterClass.getName() + " is not a YXBasePresenter");
        }
        try {
            // setAccessible allows a private no-argument constructor. A class without one fails
            // here, and the RuntimeException aborts the whole inject.
            java.lang.reflect.Constructor<?> constructor = presenterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (YXBasePresenter) constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create presenter " + presenterClass.getName(), e);
        }
    }

    private void injectFields(Object host) {
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // getDeclaredFields is called per class in the chain, so private fields of
            // superclasses are injected too.
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(YXPresenterVariable.class)) {
                    continue;
                }
                // The exact class is preferred; only then is a subtype taken. For example, a field
                // typed YXBasePresenter receives the first presenter in the list.
                YXBasePresenter presenter = findExact(field.getType());
                if (presenter == null) {
                    presenter = findAssignable(field.getType());
                }
                // A field with no fitting presenter is left unchanged rather than treated as an
                // error.
                if (presenter == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(host, presenter);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot set presenter field " + field.getName(), e);
                }
            }
        }
    }

    private YXBasePresenter findExact(Class<?> type) {
        for (YXBasePresenter presenter : mPresenters) {
            if (presenter.getClass() == type) {
                return presenter;
            }
        }
        return null;
    }

    private YXBasePresenter findAssignable(Class<?> type) {
        for (YXBasePresenter presenter : mPresenters) {
            if (type.isInstance(presenter)) {
                return presenter;
            }
        }
        return null;
    }
}
