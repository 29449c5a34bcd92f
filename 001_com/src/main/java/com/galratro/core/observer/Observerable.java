/*
 * Package-private subject contract to add, remove and notify Observer instances.
 */
package com.galratro.core.observer;

interface Observerable {
    void addObserver(Observer observer);

    void notifyObserver();

    void deleteObserver(Observer observer);
}
