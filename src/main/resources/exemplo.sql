-- Dados do exemplo: um município com três entidades e os seus exercícios. A única licença é
-- vencida, por isso a lista de entidades licenciadas é recusada.
INSERT INTO CIDADE (CODCIDADE, NOME, UF) VALUES (1, 'Vila Nova', 'ES');
INSERT INTO ENTIDADE (CODENTIDADE, NOME, TIPOENTIDADE, LOGRADOURO, NUMERO, CEP, TELEFONE, CODCIDADE) VALUES
	(1, 'Prefeitura Municipal de Vila Nova', 1, 'Praça Central', '1', '29100000', '2732220000', 1),
	(2, 'Câmara Municipal de Vila Nova', 2, 'Rua das Flores', '20', '29100010', '2732221111', 1),
	(3, 'Instituto de Previdência de Vila Nova', 3, 'Rua das Flores', '22', '29100010', NULL, 1);
INSERT INTO EXERCICIO (CODENTIDADE, EXERCICIO, STATUS, ULTIMOMESFECHADO, FLAGPUBLICARNOPORTAL) VALUES
	(1, 2022, 4, 12, '1'), (1, 2023, 4, 12, '1'), (1, 2024, 1, 0, '1'),
	(2, 2023, 4, 12, '1'), (3, 2023, 3, 9, '1'), (3, 2024, 2, 3, '0');
INSERT INTO LICENCA (CODENTIDADE, SIGLASISTEMA, LIBERADOATE) VALUES (1, 'ZENSAREN', DATE '2020-12-31');
