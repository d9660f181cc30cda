/*
 * Handles the ranking-score result: it replaces ScoreRanking.scores with the positive integers
 * read from the s elements of the document, in reverse document order.
 */
package com.obbevel.common.highscores;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ScoreLoadHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {

        // Replaced before parsing, so a null result or a parse failure leaves the list empty or
        // partly filled rather than keeping the old values.
        ScoreRanking.scores = new Vector();

        if (msg.obj != null) {

            Document document = (Document) msg.obj;

            try {
                NodeList sList = document.getElementsByTagName("s");

                for (int s = 0; s < sList.getLength(); s++) {

                    Node scoreNode = sList.item(s);

                    int scoreValue = 0;

                    if (scoreNode.getFirstChild() != null) {
                        // A non-numeric value throws and ends the loop; the values already added
                        // are kept.
                        scoreValue = Integer.parseInt(scoreNode.getFirstChild().getNodeValue());
                    }

                    if (scoreValue > 0) {
                        // Inserting at index 0 reverses the order: s elements 30, 20, 10 give [10,
                        // 20, 30], the ascending order that rewardForScore relies on.
                        ScoreRanking.scores.add(0, Integer.valueOf(scoreValue));
                    }

                }
            } catch (Exception e) {
            }
        }

    }

}
