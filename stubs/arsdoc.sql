-- Sample data for the arsdoc stand-in (stubs/arsdoc): the folder "Cartolas", one table per
-- application group. "documento" holds each row's document; the other columns are the index
-- fields. DATE columns hold the archive's day number, the days since 31/12/1969.
CREATE TABLE CARTOLAS_ANTIGUAS (rut TEXT, nombre TEXT, fecha DATE, monto INTEGER, documento TEXT);
INSERT INTO CARTOLAS_ANTIGUAS VALUES ('11111111-1', 'ANA MARIA', 19067, 150000, 'Cartola ANA MARIA 15/03/2022: saldo 150000');  -- 15/03/2022
INSERT INTO CARTOLAS_ANTIGUAS VALUES ('22222222-2', 'PEDRO', 19194, 80000, 'Cartola PEDRO 20/07/2022: saldo 80000');              -- 20/07/2022
INSERT INTO CARTOLAS_ANTIGUAS VALUES ('33333333-3', 'ANA', 19309, 120000, 'Cartola ANA 12/11/2022: saldo 120000');                 -- 12/11/2022

-- the newer group has one field more, last: sucursal (the additional field)
CREATE TABLE CARTOLAS_NUEVAS (rut TEXT, nombre TEXT, fecha DATE, monto INTEGER, sucursal TEXT, documento TEXT);
INSERT INTO CARTOLAS_NUEVAS VALUES ('11111111-1', 'ANA MARIA', 19363, 210000, 'VALPARAISO', 'Cartola ANA MARIA 05/01/2023: saldo 210000');  -- 05/01/2023
INSERT INTO CARTOLAS_NUEVAS VALUES ('44444444-4', 'LUIS', 19417, 50000, 'CONCEPCION', 'Cartola LUIS 28/02/2023: saldo 50000');              -- 28/02/2023
INSERT INTO CARTOLAS_NUEVAS VALUES ('33333333-3', 'ANA', 19674, 95000, 'SANTIAGO', 'Cartola ANA 12/11/2023: saldo 95000');                  -- 12/11/2023
