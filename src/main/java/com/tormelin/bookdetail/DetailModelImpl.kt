/*
 * Detail model that adds no members to the interface it implements.
 */
package com.tormelin.bookdetail

import com.tormelin.bookdetail.mvp.DetailModel

class DetailModelImpl : DetailModel
