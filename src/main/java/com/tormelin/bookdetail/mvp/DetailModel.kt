package com.tormelin.bookdetail.mvp

import com.tormelin.mvp.IModel

/** The data side of the book detail screen; the presenter requests its data itself. */
interface DetailModel : IModel
