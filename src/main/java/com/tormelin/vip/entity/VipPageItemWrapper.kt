package com.tormelin.vip.entity

import com.tormelin.zone.bookstore.BookStoreData1

/**
 * A row of the VIP page list that is not a book: header (10000), pay items (10001) or agreement
 * (10002), with what it shows.
 */
class VipPageItemWrapper(viewType: Int, val data: Any? = null) : BookStoreData1(viewType, data)
