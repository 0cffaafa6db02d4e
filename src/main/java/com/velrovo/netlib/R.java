package com.velrovo.netlib;

public final class R {
  
}
