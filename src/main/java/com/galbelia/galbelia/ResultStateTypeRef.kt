/*
 * A TypeReference subclass that preserves Store<AppState2> together with its type argument at
 * runtime despite generic erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.galbelia.galbelia

import app.state2.Store
import app.state3.AppState2
import org.kodein.type.TypeReference

class ResultStateTypeRef : TypeReference<Store<AppState2>>()
