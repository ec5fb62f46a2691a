/*
 * flatMap step that moves delivery of each user info stream onto the RxJava IO scheduler; the
 * thread used for subscription is not changed.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import com.zenlabex.univerge3c.mclib.models.contacts.server.UserInfo

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import org.reactivestreams.Publisher

internal object ObserveOnIoUsers:
    (Flowable<UserInfo>) -> Publisher<out UserInfo>
{
  override fun invoke(it: Flowable<UserInfo>): Publisher<out UserInfo>
  {
    return it.observeOn(Schedulers.io())
  }
}
