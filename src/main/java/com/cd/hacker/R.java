package com.cd.hacker;

public final class R {

}
