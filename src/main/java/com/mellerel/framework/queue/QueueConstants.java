/*
 * Static text tables for the queue screen, indexed by language.
 */
package com.mellerel.framework.queue;

/**
 * The queue screen's texts by language: each row holds the title, the label after the count and
 * four tips, of which one is shown.
 */
class QueueConstants {
    /**
     * Parallel to LANGUAGE_CONTENT: the index of a code here is its row there, e.g. en is row 2.
     */
    static final String[] LANGUAGE_CODE = {"zh_cn", "zh_tw", "en"};

    /**
     * Every row keeps six entries in one column order shared by all languages.
     */
    static final String[][] LANGUAGE_CONTENT = {
            {"排队中", "后进入游戏", "当前服务器人数较多，请耐心等待", "排队期间请不要退出游戏",
                    "正在为您分配服务器", "感谢您的耐心等待"},
            {"排隊中", "後進入遊戲", "當前伺服器人數較多，請耐心等待", "排隊期間請不要退出遊戲",
                    "正在為您分配伺服器", "感謝您的耐心等待"},
            {"In queue", "until you enter the game", "The server is busy, please wait",
                    "Please don't leave the game while you wait", "Finding a server for you",
                    "Thank you for waiting"},
    };
}
